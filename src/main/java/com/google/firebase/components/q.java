package com.google.firebase.components;

final class q<T> implements c.a.b.f.a_2<T>
{
    /**
     * Sentinel for "not yet computed", so a null result is cached as well.
     */
    private static final Object c;
    private volatile c.a.b.f.a_2<T> b;
    private volatile Object a;
    
    static {
        c = new Object();
    }
    
    q(final c_2<T> factory, final b_2 container) {
        this.a = q.c;
        this.b = r.a(factory, container);
    }
    
    @Override
    public final T get() {
        Object value = this.a;
        if (value == q.c) {
            synchronized (this) {
                value = this.a;
                if (value == q.c) {
                    // The factory runs at most once. Clearing `b` drops the references to the
                    // factory and container.
                    value = this.b.get();
                    this.a = value;
                    this.b = null;
                }
            }
        }
        return (T)value;
    }
}
