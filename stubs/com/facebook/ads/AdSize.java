// Stand-in for the Audience Network ad service, which can't run here: the banner sizes.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
