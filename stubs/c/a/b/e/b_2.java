// Stand-in for an obfuscated Firebase type that no package serves: a handler of events.
package c.a.b.e;

public interface b_2<T> {
    void a(a_2<T> event);
}
