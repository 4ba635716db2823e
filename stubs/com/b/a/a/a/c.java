/*
 * Stand-in for the effect dialog library's builder (shrunk name com.b.a.a.a.c): a Dialog with an
 * icon, a title, a message and two buttons, in the colours it is given.
 */
package com.b.a.a.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class c extends Dialog {
    private final LinearLayout panel;
    private final TextView title, message;
    private final Button first, second;
    private b effect = b.Fadein;

    private c(Context context) {
        super(context);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(32, 32, 32, 32);
        title = new TextView(context);
        title.setTextSize(20);
        title.setCompoundDrawablePadding(16);
        message = new TextView(context);
        message.setPadding(0, 24, 0, 24);
        LinearLayout buttons = new LinearLayout(context);
        first = new Button(context);
        second = new Button(context);
        buttons.addView(first);
        buttons.addView(second);
        panel.addView(title);
        panel.addView(message);
        panel.addView(buttons);
        setContentView(panel);
    }

    public static c a(Context context) {
        return new c(context);
    }

    /** Title. */
    public c a(CharSequence text) {
        title.setText(text);
        return this;
    }

    /** Message. */
    public c b(CharSequence text) {
        message.setText(text);
        return this;
    }

    /** Title colour. */
    public c a(String color) {
        title.setTextColor(Color.parseColor(color));
        message.setTextColor(Color.parseColor(color));
        return this;
    }

    /** Dialog colour. */
    public c b(String color) {
        panel.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    /** Icon. */
    public c a(Drawable icon) {
        title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return this;
    }

    /** Cancel on touch outside. */
    public c a(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Effect. */
    public c a(b anEffect) {
        effect = anEffect;
        return this;
    }

    /** First button's text. */
    public c c(CharSequence text) {
        first.setText(text);
        return this;
    }

    /** Second button's text. */
    public c d(CharSequence text) {
        second.setText(text);
        return this;
    }

    /** First button's listener. */
    public c a(View.OnClickListener listener) {
        first.setOnClickListener(listener);
        return this;
    }

    /** Second button's listener. */
    public c b(View.OnClickListener listener) {
        second.setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (effect == b.Shake) {
            Animation shake = new TranslateAnimation(0, 24, 0, 0);
            shake.setDuration(700);
            shake.setInterpolator(new CycleInterpolator(5));
            panel.startAnimation(shake);
        }
    }
}
