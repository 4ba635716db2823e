/*
 * Links MainActivity's navigation drawer to its toolbar by passing the host activity, drawer,
 * toolbar and two description string ids straight to ActionBarDrawerToggle. The open and closed
 * callbacks only call the superclass, so the indicator state and its changes come entirely from
 * the support library.
 */
package com.melvinor.real.talking.clock;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

class MainDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle
{
    private final MainActivity activity;

    MainDrawerToggle(
            final MainActivity aActivity,
            final Activity hostActivity,
            final DrawerLayout drawerLayout,
            final Toolbar toolbar,
            final int openDrawerContentDescRes,
            final int closeDrawerContentDescRes)
    {
        // The two int arguments are string resource ids that describe the open and close actions
        // for accessibility.
        super(
                hostActivity,
                drawerLayout,
                toolbar,
                openDrawerContentDescRes,
                closeDrawerContentDescRes);
        activity = aActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
