/*
 * Connects HTZMModeActivity's views to its fields and its back button to onClick, and undoes both
 * in unbind. Each view is looked up in the activity's layout, so construction must come after the
 * layout is set.
 */
package com.dorvevo.lxgd.main;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.tablayout.SlidingTabLayout;

public class HTZMModeActivity_ViewBinding implements Unbinder {
  private HTZMModeActivity target;

  private View backBtnView;

  /**
   * Uses the window's decor view as the root, so views anywhere in the activity's content are
   * found.
   */
  public HTZMModeActivity_ViewBinding(HTZMModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HTZMModeActivity_ViewBinding(final HTZMModeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, instead of leaving a
    // null field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'mSpeedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    // The debouncing listener ignores further clicks until the previous one has been handled, so
    // one quick double tap doesn't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HTZMModeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mSeekBar = null;
    target.mSpeedTv = null;

    // The back button is kept only so its listener can be removed here.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
