/*
 * Stand-in for the support library's DrawerLayout: its first child is the content, its second the
 * one drawer, which shows over the content while open, whatever gravity is asked for.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(View.GONE);
    }

    private View drawer() {
        return getChildAt(1);
    }

    /** Told when the drawer opens and closes. */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    public void addDrawerListener(DrawerListener drawerListener) {
        listener = drawerListener;
    }

    public boolean isDrawerOpen(int gravity) {
        return drawer().getVisibility() == View.VISIBLE;
    }

    /**
     * This tells the listener even when the drawer is already open; the library reports only a
     * change to open.
     */
    public void openDrawer(int gravity) {
        drawer().setVisibility(View.VISIBLE);
        drawer().bringToFront();
        if (listener != null) listener.onDrawerOpened(drawer());
    }

    public void closeDrawers() {
        if (!isDrawerOpen(Gravity.START)) return;
        drawer().setVisibility(View.GONE);
        if (listener != null) listener.onDrawerClosed(drawer());
    }
}
