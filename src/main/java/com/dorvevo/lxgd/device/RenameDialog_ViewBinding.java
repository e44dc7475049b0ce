/*
 * Binds RenameDialog's name input and its cancel and confirm buttons. Both buttons send clicks to
 * onViewClicked. The one-argument constructor searches the dialog's window decor view, so it needs
 * the content view set first, which RenameDialog.onCreate ensures. unbind clears the field and
 * listeners and may run only once.
 */
package com.dorvevo.lxgd.device;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppEditText;

public class RenameDialog_ViewBinding implements Unbinder {
  private RenameDialog target;

  private View cancelBtnView;
  private View confirmBtnView;

  @UiThread
  public RenameDialog_ViewBinding(RenameDialog target) {
    // getDecorView is the root searched for the required views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenameDialog_ViewBinding(final RenameDialog target, View source) {
    this.target = target;

    View view;
    target.mNameInputEt = Utils.findRequiredViewAsType(source, R.id.name_input_et, "field 'mNameInputEt'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RenameDialog target = this.target;
    // Repeating unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the dialog's input field reference is null.
    target.mNameInputEt = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
