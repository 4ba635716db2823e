/*
 * Callback receiving the metadata as a one-element array, or null on failure.
 */
package com.melvinor.util;

public interface UpdateCallback {
    void onResult(String[] result);
}
