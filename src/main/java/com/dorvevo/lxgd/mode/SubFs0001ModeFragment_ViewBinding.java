/*
 * Binds SubFs0001ModeFragment's list view field to the list_view id in its layout. On unbind it
 * nulls that field, and a second unbind throws IllegalStateException.
 */
package com.dorvevo.lxgd.mode;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class SubFs0001ModeFragment_ViewBinding implements Unbinder {
    private SubFs0001ModeFragment target;

    public SubFs0001ModeFragment_ViewBinding(SubFs0001ModeFragment target, View source) {
        this.target = target;

        target.mLv = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mLv'", ListView.class);
    }

    @Override
    public void unbind() {
        SubFs0001ModeFragment target = this.target;
        // A null target means bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLv = null;
    }
}
