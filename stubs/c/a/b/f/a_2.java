// Stand-in for an obfuscated Firebase type that no package serves: a provider of one value.
package c.a.b.f;

public interface a_2<T> {
    T get();
}
