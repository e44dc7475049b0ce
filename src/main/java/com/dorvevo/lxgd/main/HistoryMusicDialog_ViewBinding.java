/*
 * Puts the dialog's history ListView into mHistoryLv and clears it again in unbind. A second
 * unbind throws, because the target is already gone.
 */
package com.dorvevo.lxgd.main;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class HistoryMusicDialog_ViewBinding implements Unbinder {
    private HistoryMusicDialog target;

    /**
     * Looks the view up from the dialog window's decor view, so the dialog's content must be set
     * first.
     */
    public HistoryMusicDialog_ViewBinding(HistoryMusicDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public HistoryMusicDialog_ViewBinding(HistoryMusicDialog target, View source) {
        this.target = target;

        target.mHistoryLv = Utils.findRequiredViewAsType(source, R.id.history_lv, "field 'mHistoryLv'", ListView.class);
    }

    @Override
    public void unbind() {
        HistoryMusicDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHistoryLv = null;
    }
}
