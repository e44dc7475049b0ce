/*
 * Sets bgView and modeTv of a SubFs0002ModeAdapter.ViewHolder from views found by id in the row,
 * and unbind clears both fields.
 */
package com.dorvevo.lxgd.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;

public class SubFs0002ModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubFs0002ModeAdapter.ViewHolder target;

  public SubFs0002ModeAdapter$ViewHolder_ViewBinding(SubFs0002ModeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    // The view is also checked to be an AppTextView, so a missing or mismatched view fails here.
    target.modeTv = Utils.findRequiredViewAsType(source, R.id.mode_tv, "field 'modeTv'", AppTextView.class);
  }

  @Override
  public void unbind() {
    SubFs0002ModeAdapter.ViewHolder target = this.target;
    // Nulling the target first means a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgView = null;
    target.modeTv = null;
  }
}
