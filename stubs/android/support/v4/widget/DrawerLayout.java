/*
 * Stand-in for the support library's DrawerLayout: its first child is the content, its second the
 * drawer, which shows over the content while open.
 */
package android.support.v4.widget;

import android.content.Context;
import android.support.v7.app.e;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private e toggle;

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

    /** The toggle told when the drawer opens and closes. */
    public void a(e drawerToggle) {
        toggle = drawerToggle;
    }

    /** Whether the drawer is open. */
    public boolean c() {
        return drawer().getVisibility() == View.VISIBLE;
    }

    /** Opens the drawer. */
    public void a() {
        drawer().setVisibility(View.VISIBLE);
        drawer().bringToFront();
        if (toggle != null) toggle.a(drawer());
    }

    /** Closes the drawer. */
    public void b() {
        if (!c()) return;
        drawer().setVisibility(View.GONE);
        if (toggle != null) toggle.b(drawer());
    }
}
