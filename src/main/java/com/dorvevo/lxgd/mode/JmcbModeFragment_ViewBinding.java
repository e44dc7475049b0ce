/*
 * Binds mViewPager to view_pager and mTabLayout to tab_layout for JmcbModeFragment, and nulls both
 * on unbind. Binding throws if either view is missing or has another type. Unbind runs from the
 * fragment's onDestroyView.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.tablayout.SlidingTabLayout;

public class JmcbModeFragment_ViewBinding implements Unbinder {
  private JmcbModeFragment target;

  public JmcbModeFragment_ViewBinding(JmcbModeFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    JmcbModeFragment target = this.target;
    // Target is nulled right after this check, so only the first unbind clears the fields and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
