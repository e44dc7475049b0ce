package com.dorvevo.lxgd.widget.tablayout.listener;

/**
 * Told when a tab of a tab layout is tapped: onTabSelect for a tab that was not the current one,
 * onTabReselect for the current one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
