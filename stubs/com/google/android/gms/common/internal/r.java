// Stand-in for an obfuscated Google Play services helper that no package serves: a null check.
package com.google.android.gms.common.internal;

public final class r {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
