/*
 * Connects ColorFs0002Fragment's bound fields and its onViewClicked handler to the views of the
 * inflated layout, and undoes that in unbind. ButterKnife.bind in the fragment's onCreateView
 * creates it, and the fragment keeps it as its Unbinder.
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

public class ColorFs0002Fragment_ViewBinding implements Unbinder {
  private ColorFs0002Fragment target;

  private View addBtnView;

  private View customColorTipBtnView;

  public ColorFs0002Fragment_ViewBinding(final ColorFs0002Fragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or names a view of another type.
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_picker_view, "field 'mColorView'", ColorView.class);
    target.mCustomRV = Utils.findRequiredViewAsType(source, R.id.custom_r_v, "field 'mCustomRV'", RecyclerView.class);
    target.mCommonRV = Utils.findRequiredViewAsType(source, R.id.common_r_v, "field 'mCommonRV'", RecyclerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onViewClicked'");
    addBtnView = view;
    // A debouncing listener, so a burst of taps arriving together runs onViewClicked once.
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
    ColorFs0002Fragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorView = null;
    target.mCustomRV = null;
    target.mCommonRV = null;
    target.mSeekBar = null;

    // Listeners are detached so the buttons no longer reference the fragment after unbind.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    customColorTipBtnView.setOnClickListener(null);
    customColorTipBtnView = null;
  }
}
