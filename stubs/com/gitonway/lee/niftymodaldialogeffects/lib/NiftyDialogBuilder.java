/*
 * Stand-in for the NiftyDialogEffects library's builder: a Dialog with an icon, a title, a message
 * and two buttons, in the colours it is given.
 */
package com.gitonway.lee.niftymodaldialogeffects.lib;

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

public class NiftyDialogBuilder extends Dialog {
    private final LinearLayout panel;
    private final TextView title, message;
    private final Button first, second;
    private Effectstype effect = Effectstype.Fadein;

    private NiftyDialogBuilder(Context context) {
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
        // Both buttons show from the start, even with no text, while the library keeps each one
        // hidden until its text is set.
        buttons.addView(second);
        panel.addView(title);
        panel.addView(message);
        panel.addView(buttons);
        setContentView(panel);
    }

    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder withTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence text) {
        message.setText(text);
        return this;
    }

    /** The title's colour, which the message takes too. */
    public NiftyDialogBuilder withTitleColor(String color) {
        title.setTextColor(Color.parseColor(color));
        // The library's withTitleColor leaves the message alone and colours it through
        // withMessageColor.
        message.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withDialogColor(String color) {
        panel.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withIcon(Drawable icon) {
        title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype anEffect) {
        effect = anEffect;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        first.setText(text);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        second.setText(text);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        first.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        second.setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Only Shake moves the panel here and Fadein shows it at once, while the library animates
        // every effect.
        if (effect == Effectstype.Shake) {
            Animation shake = new TranslateAnimation(0, 24, 0, 0);
            shake.setDuration(700);
            shake.setInterpolator(new CycleInterpolator(5));
            panel.startAnimation(shake);
        }
    }
}
