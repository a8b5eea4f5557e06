// Stand-in for an obfuscated Firebase type that no package serves: a publisher of events.
package c.a.b.e;

public interface c_2 {
    void a(a_2<?> event);
}
