/*
 * Sets mViewPager, mTabLayout and mSeekBar from view_pager, tab_layout and seek_bar, and unbind
 * nulls all three. Each findRequiredViewAsType throws if its id is absent or the view has another
 * type, so the layout must hold all three views.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.tablayout.SlidingTabLayout;

public class DefaultNewFragment_ViewBinding implements Unbinder {
  private DefaultNewFragment target;

  public DefaultNewFragment_ViewBinding(DefaultNewFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    DefaultNewFragment target = this.target;
    // Target is nulled right after this check, so only the first unbind clears the fields and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mSeekBar = null;
  }
}
