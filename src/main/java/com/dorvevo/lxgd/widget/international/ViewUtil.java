package com.dorvevo.lxgd.widget.international;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Relabels the App* widgets of a view tree after the language changed.
 */
public class ViewUtil {

    /**
     * Walks the whole tree under root, list and recycler rows included. Each App* widget reads
     * its remembered string resource again; text set in code stays.
     */
    public static void updateViewLanguage(View root) {
        if (root instanceof AppTextView) {
            ((AppTextView) root).updateLanguage();
        } else if (root instanceof AppButton) {
            ((AppButton) root).updateLanguage();
        } else if (root instanceof AppRadioButton) {
            ((AppRadioButton) root).updateLanguage();
        } else if (root instanceof AppEditText) {
            ((AppEditText) root).updateLanguage();
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                updateViewLanguage(group.getChildAt(i));
            }
        }
    }

    /**
     * The resource id an XML attribute such as android:text refers to, or 0 for a literal or
     * no value.
     */
    static int getResourceId(Context context, AttributeSet attrs, int attr) {
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
        int id = array.getResourceId(0, 0);
        array.recycle();
        return id;
    }
}
