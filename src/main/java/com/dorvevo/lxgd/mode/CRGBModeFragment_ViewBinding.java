/*
 * Binds the fragment's mLv to list_view and its seekBar to seek_bar, and nulls both on unbind.
 * Each lookup throws if its id is missing or the view has another type.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class CRGBModeFragment_ViewBinding implements Unbinder {
  private CRGBModeFragment target;

  public CRGBModeFragment_ViewBinding(CRGBModeFragment target, View source) {
    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mLv'", ListView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    CRGBModeFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.seekBar = null;
  }
}
