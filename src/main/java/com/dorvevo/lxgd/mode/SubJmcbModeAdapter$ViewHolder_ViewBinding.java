/*
 * Assigns the row holder's single text field from the item view and clears it again on unbind. A
 * second unbind throws because the target reference is nulled the first time.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;

public class SubJmcbModeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SubJmcbModeAdapter.ViewHolder target;

    public SubJmcbModeAdapter$ViewHolder_ViewBinding(SubJmcbModeAdapter.ViewHolder target,
                                                     View source) {
        this.target = target;

        target.modeTv = Utils.findRequiredViewAsType(source, R.id.mode_tv, "field 'modeTv'", AppTextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes any later call fail the
        // null check.
        SubJmcbModeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modeTv = null;
    }
}
