/*
 * Connects a ColorAdapter.ViewHolder to the views of an inflated item layout. The constructor
 * looks up four views by id and stores them, typed, in the holder's fields, and unbind clears
 * those fields again.
 */
package com.dorvevo.lxgd.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.kproduce.roundcorners.RoundButton;

public class ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ColorAdapter.ViewHolder target;

    /**
     * findRequiredViewAsType throws, naming the field, when the id is missing from source or the
     * view has another type, so a layout mismatch shows up at bind time.
     */
    public ColorAdapter$ViewHolder_ViewBinding(ColorAdapter.ViewHolder target, View source) {
        this.target = target;

        target.outerView = Utils.findRequiredViewAsType(source, R.id.outer_view, "field 'outerView'", RoundButton.class);
        target.innerView = Utils.findRequiredViewAsType(source, R.id.inner_view, "field 'innerView'", RoundButton.class);
        target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", ImageButton.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second unbind call hits the null check and throws.
        ColorAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.outerView = null;
            target.innerView = null;
            target.addBtn = null;
            target.contentLayout = null;
        }
    }
}
