/*
 * Stand-in for the StyleableToast library: an android.widget.Toast whose view shows the text in the
 * given colours beside the given icon.
 */
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {

    public static class Builder {
        private final Context context;
        private final TextView view;
        private int length = Toast.LENGTH_SHORT;

        public Builder(Context context) {
            this.context = context;
            view = new TextView(context);
            view.setPadding(24, 16, 24, 16);
            view.setCompoundDrawablePadding(16);
        }

        public Builder text(String text) {
            view.setText(text);
            return this;
        }

        public Builder textColor(int color) {
            view.setTextColor(color);
            return this;
        }

        public Builder backgroundColor(int color) {
            // Paints a plain square background, where the library fills a rounded shape.
            view.setBackgroundColor(color);
            return this;
        }

        /** Toast.LENGTH_SHORT or LENGTH_LONG. */
        public Builder length(int toastLength) {
            length = toastLength;
            return this;
        }

        public Builder iconStart(int icon) {
            view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            return this;
        }

        public void show() {
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(length);
            toast.show();
        }
    }
}
