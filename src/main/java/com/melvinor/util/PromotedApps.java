package com.melvinor.util;

import java.util.Arrays;
import java.util.List;

/**
 * The maker's promoted apps, as parallel lists of titles, package names and icons.
 */
public class PromotedApps {

    /**
     * The three lists are parallel: index i of each describes the same app, so keep lengths and
     * order equal.
     */
    public static List<String> getPromotedTitles() {
        return Arrays.asList("Talking Clock", "Solid Color Wallpapers");
    }

    public static List<String> getPromotedPackages() {
        return Arrays.asList("com.melvinor.real.talking.clock", "com.melvinor.solid.wallpaper1000");
    }

    public static List<Integer> getPromotedIcons() {
        return Arrays.asList(R.drawable.ic_launcher, R.drawable.ic_google_play);
    }
}
