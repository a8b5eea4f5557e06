package com.google.firebase.components;

final class r implements c.a.b.f.a_2
{
    private final c_2 a;
    private final b_2 b;
    
    private r(final c_2 factory, final b_2 container) {
        this.a = factory;
        this.b = container;
    }
    
    public static c.a.b.f.a_2 a(final c_2 factory, final b_2 container) {
        return new r(factory, container);
    }
    
    @Override
    public final Object get() {
        return this.a.a(this.b);
    }
}
