/*
 * Builds a row of AppTextView tabs from a title array, tracks which one is current and repaints
 * every tab whenever that changes. setTabData rebuilds the children and wires each click to
 * onTabClick. onTabClick updates mCurrentTab, repaints through updateTabSelection and then tells
 * the listener. Because the tabs are AppTextViews inside a ViewGroup, ViewUtil.updateViewLanguage
 * reaches them, but only tabs built from the array id are relabelled.
 */
package com.dorvevo.lxgd.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;
import com.dorvevo.lxgd.widget.tablayout.listener.OnTabSelectListener;

/**
 * Segmented control: one equal-width tab per title, the current one highlighted. With an array id
 * set, each title is taken from that string array by position, so the titles follow a language
 * change like any other AppTextView.
 */
public class SegmentTabLayout extends LinearLayout {
    private int mArrayId;
    /**
     * Starts at 0, so the first tab is highlighted after the first setTabData. setTabData does not
     * reset it: after rebuilding with fewer tabs than this index, no tab is highlighted.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Must be called before setTabData to take effect.
     */
    public void setArrayId(int arrayId) {
        mArrayId = arrayId;
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            AppTextView tab = new AppTextView(getContext());
            // With an array id, titles only decides how many tabs there are, so the array needs at
            // least titles.length entries. For example, 3 titles over a 2-entry array throws
            // ArrayIndexOutOfBoundsException on the third tab.
            if (mArrayId != 0) {
                tab.setTextByArrayAndIndex(mArrayId, i);
            } else {
                // Plain setText clears the tab's remembered ids, so these titles stay as given on
                // a language change.
                tab.setText(titles[i]);
            }
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly. With 3 tabs in a 600 px row, each tab
            // gets 200 px.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void onTabClick(int position) {
        // A tap on the current tab only reports onTabReselect and leaves the styling as it is.
        if (mCurrentTab == position) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        mCurrentTab = position;
        updateTabSelection();
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every child having been added by setTabData.
            AppTextView tab = (AppTextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? getResources().getColor(R.color.tab_selected_light) : Color.TRANSPARENT);
            tab.setTextColor(selected ? getResources().getColor(R.color.tab_selected_text_light) : Color.WHITE);
        }
    }
}
