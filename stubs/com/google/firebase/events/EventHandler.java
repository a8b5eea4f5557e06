// Stand-in for Firebase's handler of events (see the README).
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
