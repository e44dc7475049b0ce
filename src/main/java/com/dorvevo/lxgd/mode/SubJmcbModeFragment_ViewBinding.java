/*
 * Binds SubJmcbModeFragment's list view field to the list_view id in its layout. On unbind it
 * nulls that field, and a second unbind throws IllegalStateException.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class SubJmcbModeFragment_ViewBinding implements Unbinder {
    private SubJmcbModeFragment target;

    public SubJmcbModeFragment_ViewBinding(SubJmcbModeFragment target, View source) {
        this.target = target;

        target.mLv = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mLv'", ListView.class);
    }

    @Override
    public void unbind() {
        SubJmcbModeFragment target = this.target;
        // A null target means bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLv = null;
    }
}
