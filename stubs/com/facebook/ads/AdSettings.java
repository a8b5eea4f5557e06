// Stand-in for the Audience Network ad service, which can't run here: no server sees test devices.
package com.facebook.ads;

public class AdSettings {
    /**
     * Ignores the hash, unlike the SDK, which records it as a test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
