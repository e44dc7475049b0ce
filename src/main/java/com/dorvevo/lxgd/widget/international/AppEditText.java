package com.dorvevo.lxgd.widget.international;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that reads its android:hint resource again on a language change. The text is the
 * user's input and is never touched.
 */
public class AppEditText extends EditText {
    private int mHintId;

    public AppEditText(Context context) {
        super(context);
    }

    public AppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHintId = ViewUtil.getResourceId(context, attrs, android.R.attr.hint);
    }

    public AppEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHintId = ViewUtil.getResourceId(context, attrs, android.R.attr.hint);
    }

    public void updateLanguage() {
        if (mHintId != 0) {
            setHint(getResources().getString(mHintId));
        }
    }
}
