/*
 * Stand-in for Facebook Audience Network's AdError.
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String message) {
        errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
