package com.melvinor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons sit in several rows (nested layouts) and still act as one
 * group: checking one unchecks the others.
 */
public class MultiRowsRadioGroup extends LinearLayout {

    private final CompoundButton.OnCheckedChangeListener checkListener = new RowCheckListener(this);

    public MultiRowsRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        watch(child);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(checkListener);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watch(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    void uncheckOthers(View view, RadioButton checked) {
        if (view instanceof RadioButton) {
            if (view != checked) ((RadioButton) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                uncheckOthers(((ViewGroup) view).getChildAt(i), checked);
            }
        }
    }

    public int getCheckedRadioButtonId() {
        return findChecked(this);
    }

    private int findChecked(View view) {
        if (view instanceof RadioButton) {
            return ((RadioButton) view).isChecked() ? view.getId() : -1;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int id = findChecked(((ViewGroup) view).getChildAt(i));
                if (id != -1) return id;
            }
        }
        return -1;
    }
}
