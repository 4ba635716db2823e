package com.melvinor.util;

/**
 * The app's drawables that the menu uses.
 */
public class DrawableRes {
    public static final int ic_launcher = R.drawable.ic_launcher;
    public static final int ic_share = R.drawable.ic_share;
    public static final int ic_star = R.drawable.ic_star;
    public static final int ic_update = R.drawable.ic_update;
    public static final int ic_google_play = R.drawable.ic_google_play;
    public static final int ic_facebook = R.drawable.ic_facebook;
    public static final int ic_donate = R.drawable.ic_donate;
    public static final int ic_buy = R.drawable.ic_buy;
    public static final int ic_menu_red = R.drawable.ic_menu_red;
}
