package com.ralnerix.office.health580.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of the member lists: a plain EditText.
 */
public class ZanyEditText extends EditText {

    public ZanyEditText(Context context) {
        super(context);
    }

    public ZanyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
