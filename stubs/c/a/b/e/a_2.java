// Stand-in for an obfuscated Firebase type that no package serves: an event, known by its class.
package c.a.b.e;

public interface a_2<T> {
    Class<T> a();
}
