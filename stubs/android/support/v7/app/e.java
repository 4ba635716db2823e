/*
 * Stand-in for the support library's ActionBarDrawerToggle (shrunk name android.support.v7.app.e):
 * the toolbar's navigation button opens and closes the drawer.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class e implements View.OnClickListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription, closeDescription;

    public e(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(openDescription);
        toolbar.setNavigationOnClickListener(this);
        drawerLayout.a(this);
    }

    @Override
    public void onClick(View view) {
        if (drawerLayout.c()) drawerLayout.b();
        else drawerLayout.a();
    }

    /** Called when the drawer has opened. */
    public void a(View drawerView) {
        toolbar.setNavigationContentDescription(closeDescription);
    }

    /** Called when the drawer has closed. */
    public void b(View drawerView) {
        toolbar.setNavigationContentDescription(openDescription);
    }
}
