// Stand-in for Firebase's component container, which hands out providers by class, with the
// members that AbstractComponentContainer uses (see the README).
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public interface ComponentContainer {
    <T> T get(Class<T> clazz);

    <T> Provider<T> getProvider(Class<T> clazz);
}
