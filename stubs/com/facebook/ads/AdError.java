// Stand-in for the Audience Network ad service, which can't run here: why a load failed.
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        // Puts the code in front, unlike the SDK, which returns the message alone.
        return errorCode + ": " + errorMessage;
    }
}
