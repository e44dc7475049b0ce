/*
 * Binds the modeTv field of a LcfSubAdapter.ViewHolder to the required mode_tv view in a row, and
 * clears that field again on unbind.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;

public class LcfSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LcfSubAdapter.ViewHolder target;

  public LcfSubAdapter$ViewHolder_ViewBinding(LcfSubAdapter.ViewHolder target, View source) {
    this.target = target;

    target.modeTv = Utils.findRequiredViewAsType(source, R.id.mode_tv, "field 'modeTv'", AppTextView.class);
  }

  @Override
  public void unbind() {
    LcfSubAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeTv = null;
  }
}
