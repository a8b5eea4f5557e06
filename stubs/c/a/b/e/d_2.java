// Stand-in for an obfuscated Firebase type that no package serves: a subscriber to events by class.
package c.a.b.e;

import java.util.concurrent.Executor;

public interface d_2 {
    <T> void a(Class<T> clazz, b_2<? super T> handler);

    <T> void a(Class<T> clazz, Executor executor, b_2<? super T> handler);
}
