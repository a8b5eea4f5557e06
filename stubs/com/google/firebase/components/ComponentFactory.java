// Stand-in for Firebase's component factory, which makes its value from the container (see the
// README).
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
