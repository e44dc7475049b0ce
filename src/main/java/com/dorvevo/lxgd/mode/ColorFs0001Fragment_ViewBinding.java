/*
 * Connects ColorFs0001Fragment to its inflated layout: the constructor fills the four view fields
 * and routes both button clicks to onViewClicked, and unbind reverses all of it. A binding can be
 * unbound only once.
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

public class ColorFs0001Fragment_ViewBinding implements Unbinder {
  private ColorFs0001Fragment target;

  private View addBtnView;

  private View customColorTipBtnView;

  public ColorFs0001Fragment_ViewBinding(final ColorFs0001Fragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes the lookup throw, and the quoted text names
    // the field in that error.
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_picker_view, "field 'mColorView'", ColorView.class);
    target.mCustomRV = Utils.findRequiredViewAsType(source, R.id.custom_r_v, "field 'mCustomRV'", RecyclerView.class);
    target.mCommonRV = Utils.findRequiredViewAsType(source, R.id.common_r_v, "field 'mCommonRV'", RecyclerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onViewClicked'");
    addBtnView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding them to the fragment.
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
    ColorFs0001Fragment target = this.target;
    // The target is nulled before its fields are cleared, so any later unbind call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorView = null;
    target.mCustomRV = null;
    target.mCommonRV = null;
    target.mSeekBar = null;

    // The listeners are removed so that the buttons no longer reference the fragment.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    customColorTipBtnView.setOnClickListener(null);
    customColorTipBtnView = null;
  }
}
