// Stand-in for the Audience Network ad service, which can't run here: the listener of native ads.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
