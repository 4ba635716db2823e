/*
 * Gives every RadioButton found under each added child, at any depth, one shared RowCheckListener,
 * which calls uncheckOthers when a button is checked. Each lookup walks the subtree again, and
 * nothing is cached. Buttons must already be inside a row when that row is added to the group, or
 * they get no listener.
 */
package com.melvinor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose RadioButtons sit in several rows (nested layouts) and still act as one
 * group: checking one unchecks the others.
 */
public class MultiRowsRadioGroup extends LinearLayout {

    /**
     * A single listener instance is shared by all buttons.
     */
    private final CompoundButton.OnCheckedChangeListener checkListener = new RowCheckListener(this);

    public MultiRowsRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The other addView overloads, used by inflation too, end up here.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // super runs first, then the hooks. setOnCheckedChangeListener replaces any listener a
        // button already had.
        for (RadioButton button : radioButtons(child, new ArrayList<RadioButton>())) {
            button.setOnCheckedChangeListener(checkListener);
        }
    }

    /** The RadioButtons in and below the view, in layout order. */
    private static List<RadioButton> radioButtons(View view, List<RadioButton> found) {
        if (view instanceof RadioButton) {
            found.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                radioButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Each setChecked(false) calls the listener again with isChecked false, which RowCheckListener
     * ignores, so the unchecking does not recurse.
     */
    void uncheckOthers(RadioButton checked) {
        for (RadioButton button : radioButtons(this, new ArrayList<RadioButton>())) {
            if (button != checked) button.setChecked(false);
        }
    }

    /**
     * Returns the first checked button in layout order, or NO_ID when none is checked.
     */
    public int getCheckedRadioButtonId() {
        for (RadioButton button : radioButtons(this, new ArrayList<RadioButton>())) {
            if (button.isChecked()) return button.getId();
        }
        return View.NO_ID;
    }
}
