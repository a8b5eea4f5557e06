/*
 * Implements get on top of getProvider: a missing provider yields null, otherwise the provider's
 * current value.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

abstract class AbstractComponentContainer implements ComponentContainer
{
    @Override
    public <T> T get(final Class<T> clazz) {
        final Provider<T> provider = this.getProvider(clazz);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }
}
