/*
 * Keeps a scrollable row of AppTextView titles in step with a ViewPager in both directions.
 * setViewPager rebuilds the titles, makes each tap turn the pager, and registers a page listener.
 * That listener and the first sync in setViewPager both write mCurrentTab and call
 * updateTabSelection. updateTabSelection recolours the titles and scrolls the current one toward
 * the middle of the view.
 */
package com.dorvevo.lxgd.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;

/**
 * Scrollable strip of tab titles bound to a ViewPager: tapping a title turns the pager to that
 * page, and turning the pager moves the highlight. With an array id set, each title is taken from
 * that string array by position, so the titles follow a language change.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only direct child; every title lives in it, so updateTabSelection counts
     * and indexes titles here rather than on this view.
     */
    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private int mArrayId;
    private int mCurrentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the view, which is what makes it scroll.
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Must be called before setViewPager to take effect.
     */
    public void setArrayId(int arrayId) {
        mArrayId = arrayId;
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        mViewPager = viewPager;
        mTabsContainer.removeAllViews();
        // 12 dp in pixels, truncated by the cast. At density 1.5 this gives 18 px of padding on
        // each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            AppTextView tab = new AppTextView(getContext());
            // With an array id, titles only sets the count and the array must have at least that
            // many entries; otherwise the array lookup throws.
            if (mArrayId != 0) {
                tab.setTextByArrayAndIndex(mArrayId, i);
            } else {
                tab.setText(titles[i]);
            }
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only turns the pager; the highlight then moves through
                    // onPageSelected below.
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                updateTabSelection();
            }
        });
        // Syncs with whatever page the pager already shows, which need not be 0.
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            AppTextView tab = (AppTextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? getResources().getColor(R.color.color_75fbfd) : Color.WHITE);
        }
        // getChildAt returns null for an index outside the row, so the scroll is skipped then.
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current != null) {
            // Puts the tab's centre at the view's centre. For a tab at left 500 with width 100 in
            // a 400 px view, the scroll x is 500 - (400 - 100) / 2 = 350, so the tab spans 150 to
            // 250 on screen.
            smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
        }
    }
}
