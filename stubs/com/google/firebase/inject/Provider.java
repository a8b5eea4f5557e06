// Stand-in for Firebase's provider of one value (see the README).
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
