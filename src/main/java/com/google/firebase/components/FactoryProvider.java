/*
 * Wraps a component factory and its container as a Provider that calls the factory again on every
 * get, with nothing cached. Lazy builds on it so that the factory runs only once.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class FactoryProvider implements Provider
{
    private final ComponentFactory factory;
    private final ComponentContainer container;
    
    private FactoryProvider(final ComponentFactory factory, final ComponentContainer container) {
        this.factory = factory;
        this.container = container;
    }
    
    public static Provider of(final ComponentFactory factory, final ComponentContainer container) {
        return new FactoryProvider(factory, container);
    }
    
    @Override
    public final Object get() {
        return this.factory.create(this.container);
    }
}
