/*
 * Binds ParamFragment's view fields to views found in the inflated layout and routes clicks on
 * three views to its onViewClicked handler. The constructor does all the lookups and listener
 * wiring, while unbind nulls those fields, detaches the listeners and marks the binding as
 * cleared. It is created when the fragment calls ButterKnife.bind, and unbind is called from
 * onDestroyView.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppEditText;

public class ParamFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ParamFragment target;

    /**
     * The three click views are held only so unbind can remove their listeners.
     */
    private View deviceMenuImgBtnView;
    private View rightImgBtnView;
    private View setLedNumberOkTvView;

    public ParamFragment_ViewBinding(final ParamFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception naming the field if the id is missing from the
        // layout or the view has another type.
        target.mLedNumberInputTxt = Utils.findRequiredViewAsType(source, R.id.led_number_input_txt, "field 'mLedNumberInputTxt'", AppEditText.class);
        target.mDeviceTypeSpinner = Utils.findRequiredViewAsType(source, R.id.device_type_spinner, "field 'mDeviceTypeSpinner'", Spinner.class);
        target.mRgbQueueSpinner = Utils.findRequiredViewAsType(source, R.id.rgb_queue_spinner, "field 'mRgbQueueSpinner'", Spinner.class);
        target.mMusicTypeSpinner = Utils.findRequiredViewAsType(source, R.id.music_type_spinner, "field 'mMusicTypeSpinner'", Spinner.class);
        target.mSegmentCb = Utils.findRequiredViewAsType(source, R.id.segment_cb, "field 'mSegmentCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.device_menu_img_btn, "method 'onViewClicked'");
        deviceMenuImgBtnView = view;
        // ButterKnife's DebouncingOnClickListener ignores a further click until the main thread
        // re-enables clicks, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_img_btn, "method 'onViewClicked'");
        rightImgBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_led_number_ok_tv, "method 'onViewClicked'");
        setLedNumberOkTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ParamFragment target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLedNumberInputTxt = null;
        target.mDeviceTypeSpinner = null;
        target.mRgbQueueSpinner = null;
        target.mMusicTypeSpinner = null;
        target.mSegmentCb = null;

        // Removing the listeners drops their references to the fragment held through the views.
        deviceMenuImgBtnView.setOnClickListener(null);
        deviceMenuImgBtnView = null;
        rightImgBtnView.setOnClickListener(null);
        rightImgBtnView = null;
        setLedNumberOkTvView.setOnClickListener(null);
        setLedNumberOkTvView = null;
    }
}
