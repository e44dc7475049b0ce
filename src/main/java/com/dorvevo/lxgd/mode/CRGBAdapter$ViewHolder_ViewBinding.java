/*
 * Wires a CRGBAdapter.ViewHolder's modeTv field to the mode_tv view of its row, and drops that
 * reference on unbind.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;

public class CRGBAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CRGBAdapter.ViewHolder target;

  public CRGBAdapter$ViewHolder_ViewBinding(CRGBAdapter.ViewHolder target, View source) {
    this.target = target;

    target.modeTv = Utils.findRequiredViewAsType(source, R.id.mode_tv, "field 'modeTv'", AppTextView.class);
  }

  @Override
  public void unbind() {
    CRGBAdapter.ViewHolder target = this.target;
    // The target is set to null below, so a second unbind call fails here rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeTv = null;
  }
}
