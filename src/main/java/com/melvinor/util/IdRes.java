package com.melvinor.util;

/**
 * The app's view and menu ids that the menu uses.
 */
public class IdRes {
    public static final int rowText = R.id.rowText;
    public static final int rowIcon = R.id.rowIcon;
    public static final int name = R.id.name;
    public static final int otherInfo = R.id.otherInfo;
    public static final int circleView = R.id.circleView;
    public static final int header_bg = R.id.header_bg;
    public static final int action_buy = R.id.action_buy;
}
