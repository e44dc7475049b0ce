/*
 * Only the cancel button becomes a dialog field; the confirm button gets a listener but no field.
 * Both listeners are DebouncingOnClickListener instances, which ignore repeated clicks in quick
 * succession. Unbind nulls the dialog's fields and detaches both listeners through the views kept
 * here.
 */
package com.dorvevo.lxgd.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppButton;
import com.dorvevo.lxgd.widget.international.AppTextView;

/**
 * Binds the update text and the cancel button, and sends confirm and cancel clicks to
 * UpdateDialog.onClick.
 */
public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * These views are kept here so that unbind can remove their listeners. The confirm view has no
   * field on the dialog to reach it by.
   */
  private View cancelBtnView;
  private View confirmBtnView;

  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // The decor view holds the content only after setContentView, as in UpdateDialog.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // R.id.content is the app's own id, not android.R.id.content.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", AppTextView.class);
    // The cancel view is looked up once and then cast, so the same view gets both the field and
    // the listener. The cast throws if the view is not an AppButton.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", AppButton.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mCancelBtn = null;

    // Detaching the listeners drops their reference to the dialog, so a later click cannot reach a
    // dialog whose bindings are cleared.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
