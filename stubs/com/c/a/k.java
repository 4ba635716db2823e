/*
 * Stand-in for the styled toast library (shrunk name com.c.a.k): an android.widget.Toast whose
 * view shows the text in the given colours beside the given icon.
 */
package com.c.a;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class k {
    private final Context context;
    private final TextView view;
    private int length = Toast.LENGTH_SHORT;

    public k(Context context) {
        this.context = context;
        view = new TextView(context);
        view.setPadding(24, 16, 24, 16);
        view.setCompoundDrawablePadding(16);
    }

    /** Text. */
    public k a(String text) {
        view.setText(text);
        return this;
    }

    /** Text colour. */
    public k a(int color) {
        view.setTextColor(color);
        return this;
    }

    /** Background colour. */
    public k b(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    /** Length: Toast.LENGTH_SHORT or LENGTH_LONG. */
    public k d(int toastLength) {
        length = toastLength;
        return this;
    }

    /** Icon. */
    public k c(int icon) {
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return this;
    }

    /** Shows the toast. */
    public void a() {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(length);
        toast.show();
    }
}
