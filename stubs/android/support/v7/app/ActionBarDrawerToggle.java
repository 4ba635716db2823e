/*
 * Stand-in for the support library's ActionBarDrawerToggle: the toolbar's navigation button opens
 * and closes the drawer.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener, View.OnClickListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription, closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(openDescription);
        toolbar.setNavigationOnClickListener(this);
        // Registers itself here, while the library's toggle leaves addDrawerListener and syncState
        // to the caller.
        drawerLayout.addDrawerListener(this);
    }

    @Override
    public void onClick(View view) {
        if (drawerLayout.isDrawerOpen(Gravity.START)) drawerLayout.closeDrawers();
        else drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        toolbar.setNavigationContentDescription(closeDescription);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        toolbar.setNavigationContentDescription(openDescription);
    }
}
