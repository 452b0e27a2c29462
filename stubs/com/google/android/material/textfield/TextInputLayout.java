package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Small working stand-in for Material's TextInputLayout (the served library needs far more than the
 * app calls): a vertical layout around its EditText that shows the hint and the error on it.
 */
public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EditText getEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    public void setError(CharSequence error) {
        getEditText().setError(error);
    }

    public void setHint(CharSequence hint) {
        getEditText().setHint(hint);
    }
}
