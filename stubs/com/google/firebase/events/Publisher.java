// Stand-in for Firebase's publisher of events (see the README).
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}
