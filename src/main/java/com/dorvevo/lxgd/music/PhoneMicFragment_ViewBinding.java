/*
 * Binds PhoneMicFragment's two image buttons and routes their clicks to onViewClicked; unbind
 * clears the fields and listeners and may run only once.
 */
package com.dorvevo.lxgd.music;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class PhoneMicFragment_ViewBinding implements Unbinder {
  private PhoneMicFragment target;

  /**
   * Kept with viewPhoneMicStopBtn so unbind can remove the listeners after the fragment's fields
   * are nulled.
   */
  private View viewPhoneMicStartBtn;

  private View viewPhoneMicStopBtn;

  public PhoneMicFragment_ViewBinding(final PhoneMicFragment target, View source) {
    this.target = target;

    View view;
    // Each button is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.phone_mic_start_btn, "field 'phoneMicStartBtn' and method 'onViewClicked'");
    // castView fails at bind time if the view is not an ImageButton.
    target.phoneMicStartBtn = Utils.castView(view, R.id.phone_mic_start_btn, "field 'phoneMicStartBtn'", ImageButton.class);
    viewPhoneMicStartBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_mic_stop_btn, "field 'phoneMicStopBtn' and method 'onViewClicked'");
    target.phoneMicStopBtn = Utils.castView(view, R.id.phone_mic_stop_btn, "field 'phoneMicStopBtn'", ImageButton.class);
    viewPhoneMicStopBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneMicFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneMicStartBtn = null;
    target.phoneMicStopBtn = null;

    viewPhoneMicStartBtn.setOnClickListener(null);
    viewPhoneMicStartBtn = null;
    viewPhoneMicStopBtn.setOnClickListener(null);
    viewPhoneMicStopBtn = null;
  }
}
