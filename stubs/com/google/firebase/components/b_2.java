// Stand-in for an obfuscated Firebase components type that no package serves: the container that
// hands out providers by class.
package com.google.firebase.components;

public interface b_2 {
    <T> T a(Class<T> clazz);

    <T> c.a.b.f.a_2<T> b(Class<T> clazz);
}
