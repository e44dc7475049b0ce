/*
 * Binds the mLv field of LcfSubModeFragment to the required list_view ListView in its layout, and
 * sets it back to null on unbind; unbinding twice throws.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class LcfSubModeFragment_ViewBinding implements Unbinder {
  private LcfSubModeFragment target;

  public LcfSubModeFragment_ViewBinding(LcfSubModeFragment target, View source) {
    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mLv'", ListView.class);
  }

  @Override
  public void unbind() {
    LcfSubModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
  }
}
