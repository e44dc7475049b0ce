/*
 * Connects a ColorCRGBFragment to its inflated layout. The constructor looks up each required view
 * by id in source and stores it in the fragment's fields. It sends clicks on the night-light
 * button and on the seven colour rows to the fragment's single onViewClicked handler, which tells
 * them apart by the view it is given. The click targets are also kept here so that unbind, allowed
 * once, can detach their listeners and null every field this class set; a second unbind throws.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class ColorCRGBFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect that it has already run.
   */
  private ColorCRGBFragment target;

  /**
   * Click targets are held here rather than on the fragment because the colour rows have no
   * fragment field, yet unbind must still reach them to remove their listeners.
   */
  private View nightLightBtnView;

  private View whiteLayoutView;

  private View redLayoutView;

  private View blueLayoutView;

  private View cyanLayoutView;

  private View greenLayoutView;

  private View purpleLayoutView;

  private View yellowLayoutView;

  public ColorCRGBFragment_ViewBinding(final ColorCRGBFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has another type;
    // the quoted text names the field in that message.
    target.mRedSeekBar = Utils.findRequiredViewAsType(source, R.id.red_seek_bar, "field 'mRedSeekBar'", SeekBar.class);
    target.mRedTv = Utils.findRequiredViewAsType(source, R.id.red_tv, "field 'mRedTv'", TextView.class);
    target.mGreenSeekBar = Utils.findRequiredViewAsType(source, R.id.green_seek_bar, "field 'mGreenSeekBar'", SeekBar.class);
    target.mGreenTv = Utils.findRequiredViewAsType(source, R.id.green_tv, "field 'mGreenTv'", TextView.class);
    target.mBlueSeekBar = Utils.findRequiredViewAsType(source, R.id.blue_seek_bar, "field 'mBlueSeekBar'", SeekBar.class);
    target.mBlueTv = Utils.findRequiredViewAsType(source, R.id.blue_tv, "field 'mBlueTv'", TextView.class);
    // This button is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and given the listener.
    View view = Utils.findRequiredView(source, R.id.night_light_btn, "field 'mNightLightBtn' and method 'onViewClicked'");
    target.mNightLightBtn = Utils.castView(view, R.id.night_light_btn, "field 'mNightLightBtn'", ImageButton.class);
    nightLightBtnView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread has run a task it posts after the first one, so a burst of taps yields one
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchBox = Utils.findRequiredViewAsType(source, R.id.switch_box, "field 'mSwitchBox'", CheckBox.class);
    target.mBrightSeekBar = Utils.findRequiredViewAsType(source, R.id.bright_seek_bar, "field 'mBrightSeekBar'", SeekBar.class);
    target.mWhiteSelectedImg = Utils.findRequiredViewAsType(source, R.id.white_selected_img, "field 'mWhiteSelectedImg'", ImageView.class);
    target.mRedSelectedImg = Utils.findRequiredViewAsType(source, R.id.red_selected_img, "field 'mRedSelectedImg'", ImageView.class);
    target.mBlueSelectedImg = Utils.findRequiredViewAsType(source, R.id.blue_selected_img, "field 'mBlueSelectedImg'", ImageView.class);
    target.mCyanSelectedImg = Utils.findRequiredViewAsType(source, R.id.cyan_selected_img, "field 'mCyanSelectedImg'", ImageView.class);
    target.mGreenSelectedImg = Utils.findRequiredViewAsType(source, R.id.green_selected_img, "field 'mGreenSelectedImg'", ImageView.class);
    target.mPurpleSelectedImg = Utils.findRequiredViewAsType(source, R.id.purple_selected_img, "field 'mPurpleSelectedImg'", ImageView.class);
    target.mYellowSelectedImg = Utils.findRequiredViewAsType(source, R.id.yellow_selected_img, "field 'mYellowSelectedImg'", ImageView.class);
    // The colour rows are only click targets: no fragment field receives them, and the same view
    // variable is reused for each one.
    view = Utils.findRequiredView(source, R.id.white_layout, "method 'onViewClicked'");
    whiteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_layout, "method 'onViewClicked'");
    redLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blue_layout, "method 'onViewClicked'");
    blueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cyan_layout, "method 'onViewClicked'");
    cyanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.green_layout, "method 'onViewClicked'");
    greenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.purple_layout, "method 'onViewClicked'");
    purpleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yellow_layout, "method 'onViewClicked'");
    yellowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ColorCRGBFragment target = this.target;
    // Fails with a clear message on a second call, instead of a NullPointerException from the
    // cleared state below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard trips on any later call, while the rest of this method works from
    // the local copy.
    this.target = null;

    target.mRedSeekBar = null;
    target.mRedTv = null;
    target.mGreenSeekBar = null;
    target.mGreenTv = null;
    target.mBlueSeekBar = null;
    target.mBlueTv = null;
    target.mNightLightBtn = null;
    target.mSwitchBox = null;
    target.mBrightSeekBar = null;
    target.mWhiteSelectedImg = null;
    target.mRedSelectedImg = null;
    target.mBlueSelectedImg = null;
    target.mCyanSelectedImg = null;
    target.mGreenSelectedImg = null;
    target.mPurpleSelectedImg = null;
    target.mYellowSelectedImg = null;

    // Removing the listeners drops the handlers' references to the fragment, so views that outlive
    // the binding do not keep it reachable.
    nightLightBtnView.setOnClickListener(null);
    nightLightBtnView = null;
    whiteLayoutView.setOnClickListener(null);
    whiteLayoutView = null;
    redLayoutView.setOnClickListener(null);
    redLayoutView = null;
    blueLayoutView.setOnClickListener(null);
    blueLayoutView = null;
    cyanLayoutView.setOnClickListener(null);
    cyanLayoutView = null;
    greenLayoutView.setOnClickListener(null);
    greenLayoutView = null;
    purpleLayoutView.setOnClickListener(null);
    purpleLayoutView = null;
    yellowLayoutView.setOnClickListener(null);
    yellowLayoutView = null;
  }
}
