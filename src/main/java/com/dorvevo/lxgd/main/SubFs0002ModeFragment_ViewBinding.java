/*
 * Sets the fragment's mRv from the view with id rv and clears it again on unbind. Binding throws
 * if that view is missing or is not a RecyclerView.
 */
package com.dorvevo.lxgd.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class SubFs0002ModeFragment_ViewBinding implements Unbinder {
  private SubFs0002ModeFragment target;

  public SubFs0002ModeFragment_ViewBinding(SubFs0002ModeFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubFs0002ModeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing. This works because target is
    // nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
