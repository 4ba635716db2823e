package com.melvinor.util;

/**
 * The app's layouts that the menu uses.
 */
public class LayoutRes {
    public static final int item_row = R.layout.item_row;
    public static final int header = R.layout.header;
}
