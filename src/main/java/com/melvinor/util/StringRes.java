package com.melvinor.util;

/**
 * The app's strings that the menu uses.
 */
public class StringRes {
    public static final int app_name = R.string.app_name;
}
