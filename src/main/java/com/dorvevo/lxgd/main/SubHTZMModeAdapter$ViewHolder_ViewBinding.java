/*
 * Connects the bgView and modeTv fields of SubHTZMModeAdapter.ViewHolder to a row's bg_view and
 * mode_tv views, and nulls them again in unbind.
 */
package com.dorvevo.lxgd.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;

public class SubHTZMModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubHTZMModeAdapter.ViewHolder target;

  public SubHTZMModeAdapter$ViewHolder_ViewBinding(SubHTZMModeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the row layout lacks this id; the quoted field name appears in
    // that error.
    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.modeTv = Utils.findRequiredViewAsType(source, R.id.mode_tv, "field 'modeTv'", AppTextView.class);
  }

  @Override
  public void unbind() {
    SubHTZMModeAdapter.ViewHolder target = this.target;
    // Clearing target makes a second unbind throw, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgView = null;
    target.modeTv = null;
  }
}
