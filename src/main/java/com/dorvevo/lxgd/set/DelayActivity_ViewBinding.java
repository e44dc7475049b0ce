/*
 * Connects a DelayActivity's annotated fields to the views in its layout and wires its back
 * button, and unbind reverses both. The constructor looks up each id and fails at once if a view
 * is missing or has the wrong type; unbind may be called only once.
 */
package com.dorvevo.lxgd.set;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.WheelView;

public class DelayActivity_ViewBinding implements Unbinder {
  private DelayActivity target;

  private View viewBackBtn;

  /**
   * With no source view given, views are looked up from the activity window's decor view, so the
   * content view must already be set.
   */
  public DelayActivity_ViewBinding(DelayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DelayActivity_ViewBinding(final DelayActivity target, View source) {
    this.target = target;

    View view;
    target.onSwitchBox = Utils.findRequiredViewAsType(source, R.id.on_switch_box, "field 'onSwitchBox'", CheckBox.class);
    target.onHourView = Utils.findRequiredViewAsType(source, R.id.on_hour_view, "field 'onHourView'", WheelView.class);
    target.onMinuteView = Utils.findRequiredViewAsType(source, R.id.on_minute_view, "field 'onMinuteView'", WheelView.class);
    target.onRg = Utils.findRequiredViewAsType(source, R.id.on_rg, "field 'onRg'", RadioGroup.class);
    target.offSwitchBox = Utils.findRequiredViewAsType(source, R.id.off_switch_box, "field 'offSwitchBox'", CheckBox.class);
    target.offHourView = Utils.findRequiredViewAsType(source, R.id.off_hour_view, "field 'offHourView'", WheelView.class);
    target.offMinuteView = Utils.findRequiredViewAsType(source, R.id.off_minute_view, "field 'offMinuteView'", WheelView.class);
    target.offRg = Utils.findRequiredViewAsType(source, R.id.off_rg, "field 'offRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    // The debouncing listener ignores further clicks that arrive right after one has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DelayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onSwitchBox = null;
    target.onHourView = null;
    target.onMinuteView = null;
    target.onRg = null;
    target.offSwitchBox = null;
    target.offHourView = null;
    target.offMinuteView = null;
    target.offRg = null;

    // Removing the listener stops the button from holding a reference back to the activity.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
