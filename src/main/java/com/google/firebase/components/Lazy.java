/*
 * Memoizes a factory's result with double-checked locking. A private sentinel marks the value as
 * not yet made, so even a null result counts as made. The volatile fields make the stored value
 * visible to other threads.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class Lazy<T> implements Provider<T>
{
    /**
     * A fresh private object that no factory can return, which leaves null free to be a valid
     * cached result.
     */
    private static final Object UNINITIALIZED;
    private volatile Provider<T> provider;
    private volatile Object instance;
    
    static {
        UNINITIALIZED = new Object();
    }
    
    Lazy(final ComponentFactory<T> factory, final ComponentContainer container) {
        this.instance = Lazy.UNINITIALIZED;
        this.provider = FactoryProvider.of(factory, container);
    }
    
    @Override
    public final T get() {
        // The volatile field is read once into a local, so the common already-built case returns
        // without taking the lock.
        Object value = this.instance;
        if (value == Lazy.UNINITIALIZED) {
            synchronized (this) {
                value = this.instance;
                if (value == Lazy.UNINITIALIZED) {
                    // The factory runs at most once. Clearing `provider` drops the references to
                    // the factory and container.
                    value = this.provider.get();
                    this.instance = value;
                    this.provider = null;
                }
            }
        }
        return (T)value;
    }
}
