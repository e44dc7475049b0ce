/*
 * ButterKnife binding for AppDialog. It finds the dialog's views under a root view, assigns them
 * to the dialog's fields and routes both button clicks to AppDialog.onClick. unbind clears those
 * fields and click listeners, and it may run only once per binding.
 */
package com.dorvevo.lxgd.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppButton;
import com.dorvevo.lxgd.widget.international.AppTextView;

public class AppDialog_ViewBinding implements Unbinder {
  private AppDialog target;

  private View cancelBtnView;
  private View confirmBtnView;

  public AppDialog_ViewBinding(AppDialog target) {
    // Uses the window's decor view as the root, so the content view must already be set, as it is
    // in AppDialog.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public AppDialog_ViewBinding(final AppDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", AppButton.class);
    // The button views are kept so unbind can detach their listeners later.
    cancelBtnView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has finished
    // dispatching, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", AppButton.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", AppTextView.class);
    target.mCancelLayout = Utils.findRequiredViewAsType(source, R.id.cancel_layout, "field 'mCancelLayout'", RelativeLayout.class);
    target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'mConfirmLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppDialog target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mConfirmBtn = null;
    target.mContentTv = null;
    target.mCancelLayout = null;
    target.mConfirmLayout = null;
    target.mBottomLayout = null;

    // Removing the listeners drops the anonymous listeners' references back to the dialog.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
