/*
 * Wires ModeCRGBFragment to its inflated layout: the constructor fills mTabLayout and hooks the
 * menu_btn and set_btn clicks to onViewClicked, and unbind undoes both, once only.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.tablayout.SegmentTabLayout;

public class ModeCRGBFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it so a second call throws.
   */
  private ModeCRGBFragment target;

  /**
   * Kept, like setBtnView, only so unbind can detach its click listener.
   */
  private View menuBtnView;

  private View setBtnView;

  public ModeCRGBFragment_ViewBinding(final ModeCRGBFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_btn, "method 'onViewClicked'");
    menuBtnView = view;
    // Both buttons call the same onViewClicked with the clicked view, so the fragment must tell
    // them apart itself.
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
    ModeCRGBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;

    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    setBtnView.setOnClickListener(null);
    setBtnView = null;
  }
}
