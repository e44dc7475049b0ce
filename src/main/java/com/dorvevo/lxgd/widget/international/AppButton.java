package com.dorvevo.lxgd.widget.international;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that reads its android:text resource again on a language change. setText forgets the
 * resource, so text set in code is left alone.
 */
public class AppButton extends Button {
    private int mTextId;

    public AppButton(Context context) {
        super(context);
    }

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextId = ViewUtil.getResourceId(context, attrs, android.R.attr.text);
    }

    public AppButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
