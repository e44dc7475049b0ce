/*
 * Wires a ColorDialog to its layout. It looks up the preview layout, three labels and three
 * sliders into the dialog's fields, and routes the cancel and confirm buttons to onViewClicked.
 * unbind undoes all of this, clearing the fields and removing both click listeners.
 */
package com.dorvevo.lxgd.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;

public class ColorDialog_ViewBinding implements Unbinder {
    private ColorDialog target;

    /**
     * The button views are kept only so unbind can remove their click listeners.
     */
    private View cancelBtnView;

    private View confirmBtnView;

    public ColorDialog_ViewBinding(ColorDialog target) {
        // Searches from the window's decor view, so the dialog's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ColorDialog_ViewBinding(final ColorDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
        target.mRedTv = Utils.findRequiredViewAsType(source, R.id.red_tv, "field 'mRedTv'", AppTextView.class);
        target.mRedProgressBar = Utils.findRequiredViewAsType(source, R.id.red_progress_bar, "field 'mRedProgressBar'", SeekBar.class);
        target.mGreenTv = Utils.findRequiredViewAsType(source, R.id.green_tv, "field 'mGreenTv'", AppTextView.class);
        target.mGreenProgressBar = Utils.findRequiredViewAsType(source, R.id.green_progress_bar, "field 'mGreenProgressBar'", SeekBar.class);
        target.mBlueTv = Utils.findRequiredViewAsType(source, R.id.blue_tv, "field 'mBlueTv'", AppTextView.class);
        target.mBlueProgressBar = Utils.findRequiredViewAsType(source, R.id.blue_progress_bar, "field 'mBlueProgressBar'", SeekBar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
        cancelBtnView = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        ColorDialog target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopLayout = null;
        target.mRedTv = null;
        target.mRedProgressBar = null;
        target.mGreenTv = null;
        target.mGreenProgressBar = null;
        target.mBlueTv = null;
        target.mBlueProgressBar = null;

        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
