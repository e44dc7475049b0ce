/*
 * Fills ModeFragment's view fields from the inflated layout when constructed and nulls them again
 * in unbind; the required lookups fail at construction if the layout lacks any of these ids.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;
import com.dorvevo.lxgd.widget.tablayout.SegmentTabLayout;

/**
 * Binds the segment tab and the night toggle, and routes menu_btn and set_btn clicks to
 * onViewClicked.
 */
public class ModeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target is what makes a repeated unbind throw.
   */
  private ModeFragment target;

  /**
   * Kept only so unbind can remove the click listener again.
   */
  private View menuBtnView;

  private View setBtnView;

  public ModeFragment_ViewBinding(final ModeFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SegmentTabLayout.class);
    target.mNightBtn = Utils.findRequiredViewAsType(source, R.id.night_btn, "field 'mNightBtn'", CheckBox.class);
    target.mNightTv = Utils.findRequiredViewAsType(source, R.id.night_tv, "field 'mNightTv'", AppTextView.class);
    view = Utils.findRequiredView(source, R.id.menu_btn, "method 'onViewClicked'");
    menuBtnView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so quick double
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn, "method 'onViewClicked'");
    setBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mNightBtn = null;
    target.mNightTv = null;

    // Listeners are removed so the buttons no longer reference the fragment after its view is
    // gone.
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    setBtnView.setOnClickListener(null);
    setBtnView = null;
  }
}
