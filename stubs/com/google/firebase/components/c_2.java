// Stand-in for an obfuscated Firebase components type that no package serves: a factory that makes
// its value from the container.
package com.google.firebase.components;

public interface c_2<T> {
    T a(b_2 container);
}
