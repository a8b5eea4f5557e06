// Stand-in for the Audience Network ad service, which can't run here: any ad the listeners hear of.
package com.facebook.ads;

public interface Ad {
}
