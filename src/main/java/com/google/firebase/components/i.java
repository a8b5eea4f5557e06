package com.google.firebase.components;

abstract class i implements b_2
{
    /**
     * Returns null when no provider exists for the class; otherwise it returns that provider's
     * value.
     */
    @Override
    public <T> T a(final Class<T> clazz) {
        final c.a.b.f.a_2<T> provider = this.b(clazz);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }
}
