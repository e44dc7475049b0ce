/*
 * Connects DeviceMicFragment's annotated fields to views found by id in the given layout and
 * routes clicks on both mic buttons to onViewClicked. The constructor fills the fields and
 * attaches click listeners, and it keeps its own references to the two buttons. Because of those
 * references, unbind can remove the listeners after it has cleared the fragment's fields. unbind
 * may run once; a second call throws IllegalStateException.
 */
package com.dorvevo.lxgd.music;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppRadioButton;

public class DeviceMicFragment_ViewBinding implements Unbinder {
  private DeviceMicFragment target;

  private View viewDeviceMicStartBtn;

  private View viewDeviceMicStopBtn;

  public DeviceMicFragment_ViewBinding(final DeviceMicFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a mismatched layout fails at bind time rather than later.
    target.normalBtn = Utils.findRequiredViewAsType(source, R.id.normal_btn, "field 'normalBtn'", AppRadioButton.class);
    target.gentleBtn = Utils.findRequiredViewAsType(source, R.id.gentle_btn, "field 'gentleBtn'", AppRadioButton.class);
    target.dynamicBtn = Utils.findRequiredViewAsType(source, R.id.dynamic_btn, "field 'dynamicBtn'", AppRadioButton.class);
    target.djBtn = Utils.findRequiredViewAsType(source, R.id.dj_btn, "field 'djBtn'", AppRadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // The button is looked up once as a plain View, and the same reference serves the cast field,
    // the click listener and the later unbind.
    view = Utils.findRequiredView(source, R.id.device_mic_start_btn, "field 'deviceMicStartBtn' and method 'onViewClicked'");
    target.deviceMicStartBtn = Utils.castView(view, R.id.device_mic_start_btn, "field 'deviceMicStartBtn'", ImageButton.class);
    viewDeviceMicStartBtn = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_mic_stop_btn, "field 'deviceMicStopBtn' and method 'onViewClicked'");
    target.deviceMicStopBtn = Utils.castView(view, R.id.device_mic_stop_btn, "field 'deviceMicStopBtn'", ImageButton.class);
    viewDeviceMicStopBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceMicFragment target = this.target;
    // Clearing this.target right after the check makes any later call fail here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalBtn = null;
    target.gentleBtn = null;
    target.dynamicBtn = null;
    target.djBtn = null;
    target.radioGroup = null;
    target.seekBar = null;
    target.deviceMicStartBtn = null;
    target.deviceMicStopBtn = null;

    // Listeners are removed through the stored references because the fragment's own button fields
    // were already nulled above.
    viewDeviceMicStartBtn.setOnClickListener(null);
    viewDeviceMicStartBtn = null;
    viewDeviceMicStopBtn.setOnClickListener(null);
    viewDeviceMicStopBtn = null;
  }
}
