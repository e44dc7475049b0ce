package com.dorvevo.lxgd.widget.international;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton that reads its android:text resource again on a language change. setText forgets the
 * resource, so text set in code is left alone.
 */
public class AppRadioButton extends RadioButton {
    private int mTextId;

    public AppRadioButton(Context context) {
        super(context);
    }

    public AppRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextId = ViewUtil.getResourceId(context, attrs, android.R.attr.text);
    }

    public AppRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextId = ViewUtil.getResourceId(context, attrs, android.R.attr.text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mTextId = 0;
        super.setText(text, type);
    }

    public void updateLanguage() {
        if (mTextId != 0) {
            int textId = mTextId;
            setText(getResources().getString(textId));
            mTextId = textId;
        }
    }
}
