/*
 * Connects a ColorFragment to its inflated layout. The constructor finds the picker, both colour
 * lists and the seek bar by id and stores them in the fragment, and it sends clicks on the add
 * button and the tip button to the fragment's onViewClicked. unbind, allowed once, nulls those
 * fields and detaches both listeners; a second call throws IllegalStateException.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.ColorView;

public class ColorFragment_ViewBinding implements Unbinder {
  private ColorFragment target;

  /**
   * Held only so unbind can detach the click listeners, since the fragment has no fields for these
   * buttons.
   */
  private View addBtnView;

  private View customColorTipBtnView;

  public ColorFragment_ViewBinding(final ColorFragment target, View source) {
    this.target = target;

    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_picker_view, "field 'mColorView'", ColorView.class);
    target.mCustomRV = Utils.findRequiredViewAsType(source, R.id.custom_r_v, "field 'mCustomRV'", RecyclerView.class);
    target.mCommonRV = Utils.findRequiredViewAsType(source, R.id.common_r_v, "field 'mCommonRV'", RecyclerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    View view = Utils.findRequiredView(source, R.id.add_btn, "method 'onViewClicked'");
    addBtnView = view;
    // Debounced, so a burst of taps opens one dialog rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_color_tip_btn, "method 'onViewClicked'");
    customColorTipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ColorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorView = null;
    target.mCustomRV = null;
    target.mCommonRV = null;
    target.mSeekBar = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;
    customColorTipBtnView.setOnClickListener(null);
    customColorTipBtnView = null;
  }
}
