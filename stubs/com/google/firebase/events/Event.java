// Stand-in for Firebase's event type, with only the member that EventBus calls: an event, known by
// its class. The served firebase-components can't be used beside this project's copies of its
// classes (see the README).
package com.google.firebase.events;

public interface Event<T> {
    Class<T> getType();
}
