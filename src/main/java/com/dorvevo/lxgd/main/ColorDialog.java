/*
 * Modal colour picker with one slider each for red, green and blue. It starts from a given colour,
 * splits that colour into channels to place the sliders, and on every slider move recomputes a
 * preview background and three numeric labels, each tinted in its own channel. Confirm passes the
 * slider values to ColorListener as an opaque colour and closes the dialog. Cancel, back or an
 * outside touch close it without a callback.
 */
package com.dorvevo.lxgd.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;

import java.lang.ref.WeakReference;

public class ColorDialog extends Dialog {
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.red_tv)
    AppTextView mRedTv;
    @BindView(R.id.red_progress_bar)
    SeekBar mRedProgressBar;
    @BindView(R.id.green_tv)
    AppTextView mGreenTv;
    @BindView(R.id.green_progress_bar)
    SeekBar mGreenProgressBar;
    @BindView(R.id.blue_tv)
    AppTextView mBlueTv;
    @BindView(R.id.blue_progress_bar)
    SeekBar mBlueProgressBar;

    /**
     * Holds the activity weakly, so this field does not keep the activity alive.
     */
    WeakReference<Activity> mActivityReference;
    ColorListener mListener;
    /**
     * Starting colour; only its RGB channels are used, and any alpha is dropped.
     */
    int mColor;

    /**
     * onCreate, and with it view binding and slider setup, runs when show is first called.
     */
    public static void showDialog(Activity activity, int color, ColorListener listener) {
        ColorDialog dialog = new ColorDialog(activity, color, listener);
        dialog.show();
    }

    public ColorDialog(Activity activity, int color, ColorListener listener) {
        super(activity);
        mActivityReference = new WeakReference<>(activity);
        this.mListener = listener;
        this.mColor = color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.color_dialog);
        // Binding needs the content view in place, and initView below needs the bound fields, so
        // these steps must stay in this order.
        ButterKnife.bind(this);
        initWindowParams();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        // Each slider listener combines its own new value with the other two sliders' current
        // values, so the preview always reflects all three channels.
        mRedProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateColor(progress, mGreenProgressBar.getProgress(), mBlueProgressBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mGreenProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateColor(mRedProgressBar.getProgress(), progress, mBlueProgressBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mBlueProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateColor(mRedProgressBar.getProgress(), mGreenProgressBar.getProgress(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Listeners are attached before the sliders are positioned, so setProgress already
        // triggers updates. The explicit updateColor covers any slider whose value does not
        // change, since no listener fires then. For example, mColor 0xFF804000 gives red 128,
        // green 64 and blue 0.
        int red = Color.red(mColor);
        int green = Color.green(mColor);
        int blue = Color.blue(mColor);
        mRedProgressBar.setProgress(red);
        mGreenProgressBar.setProgress(green);
        mBlueProgressBar.setProgress(blue);
        updateColor(red, green, blue);
    }

    private void updateColor(int red, int green, int blue) {
        int rTextColor = Color.rgb(red, 0, 0);
        int gTextColor = Color.rgb(0, green, 0);
        int bTextColor = Color.rgb(0, 0, blue);
        int backgroundColor = Color.rgb(red, green, blue);
        // Labels read the sliders, not the arguments, so during initView a slider not yet
        // positioned shows its old value until the final update.
        mRedTv.setText(String.valueOf(mRedProgressBar.getProgress()));
        mGreenTv.setText(String.valueOf(mGreenProgressBar.getProgress()));
        mBlueTv.setText(String.valueOf(mBlueProgressBar.getProgress()));
        mRedTv.setTextColor(rTextColor);
        mGreenTv.setTextColor(gTextColor);
        mBlueTv.setTextColor(bTextColor);
        mTopLayout.setBackgroundColor(backgroundColor);
    }

    private void initWindowParams() {
        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show; the width fills the
            // screen and the height wraps the content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Cancel closes without notifying. Confirm builds Color.rgb from the three sliders, which is
     * always fully opaque (128, 64, 0 gives 0xFF804000), and then closes.
     */
    @OnClick({R.id.cancel_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.confirm_btn:
                if (mListener != null) {
                    mListener.onColorCreated(Color.rgb(mRedProgressBar.getProgress(), mGreenProgressBar.getProgress(), mBlueProgressBar.getProgress()));
                }
                dismiss();
                break;
        }
    }

    public interface ColorListener {
        void onColorCreated(int color);
    }

}
