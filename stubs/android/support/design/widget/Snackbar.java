/*
 * Stand-in for the design library's Snackbar: a bar at the bottom of the screen with a message and
 * an optional action, whose TextViews carry the app's ids snackbar_text and snackbar_action.
 */
package android.support.design.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    private static final int SHORT_MILLIS = 1500;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final TextView message, action;
    private int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        bar = new LinearLayout(context);
        bar.setPadding(24, 24, 24, 24);
        message = new TextView(context);
        message.setId(id(context, "snackbar_text"));
        message.setText(text);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new TextView(context);
        action.setId(id(context, "snackbar_action"));
        action.setVisibility(View.GONE);
        bar.addView(action);
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        // Stops at the first FrameLayout going up, unlike the library, which prefers a
        // CoordinatorLayout or the window's content frame.
        while (!(view instanceof FrameLayout) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return new Snackbar((ViewGroup) view, text, duration);
    }

    public View getView() {
        return bar;
    }

    public Snackbar setDuration(int length) {
        duration = length;
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        action.setTextColor(color);
        return this;
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        action.setText(text);
        // A click only runs the listener, while the library's Snackbar also dismisses itself.
        action.setOnClickListener(listener);
        action.setVisibility(View.VISIBLE);
        return this;
    }

    /** Shows the bar; a short one goes by itself. */
    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Only LENGTH_SHORT goes by itself here, after 1500 ms, unanimated; the library also times
        // out a duration given in milliseconds.
        if (duration == LENGTH_SHORT) bar.postDelayed(new Dismiss(this), SHORT_MILLIS);
    }

    public void dismiss() {
        parent.removeView(bar);
    }

    private static class Dismiss implements Runnable {
        private final Snackbar snackbar;

        Dismiss(Snackbar snackbar) {
            this.snackbar = snackbar;
        }

        @Override
        public void run() {
            snackbar.dismiss();
        }
    }
}
