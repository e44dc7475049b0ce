package com.dorvevo.lxgd.widget.international;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that remembers the string resource its text came from (android:text, setTextById or
 * setTextByArrayAndIndex) and reads it again on a language change. setText with plain text
 * forgets it, so text set in code is left alone.
 */
public class AppTextView extends TextView {
    private int mTextId;
    private int mArrayId;
    private int mArrayIndex;

    public AppTextView(Context context) {
        super(context);
    }

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextId = ViewUtil.getResourceId(context, attrs, android.R.attr.text);
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextId = ViewUtil.getResourceId(context, attrs, android.R.attr.text);
    }

    public void setTextById(int stringResId) {
        setText(getResources().getString(stringResId));
        mTextId = stringResId;
    }

    /**
     * Shows the index-th entry of a string-array resource.
     */
    public void setTextByArrayAndIndex(int arrayResId, int index) {
        setText(getResources().getStringArray(arrayResId)[index]);
        mArrayId = arrayResId;
        mArrayIndex = index;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mTextId = 0;
        mArrayId = 0;
        super.setText(text, type);
    }

    public void updateLanguage() {
        if (mTextId != 0) {
            setTextById(mTextId);
        } else if (mArrayId != 0) {
            setTextByArrayAndIndex(mArrayId, mArrayIndex);
        }
    }
}
