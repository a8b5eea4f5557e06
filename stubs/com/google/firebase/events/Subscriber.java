// Stand-in for Firebase's subscriber to events by class, with the two members that EventBus has
// (see the README).
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {
    <T> void subscribe(Class<T> clazz, EventHandler<? super T> handler);

    <T> void subscribe(Class<T> clazz, Executor executor, EventHandler<? super T> handler);
}
