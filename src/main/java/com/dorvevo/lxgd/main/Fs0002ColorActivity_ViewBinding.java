/*
 * Connects Fs0002ColorActivity's annotated fields and back-button handler to views found under a
 * given root, and undoes that in unbind. The constructor must run after the layout is set, and
 * unbind may run only once, since a second call throws.
 */
package com.dorvevo.lxgd.main;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.ColorView;

public class Fs0002ColorActivity_ViewBinding implements Unbinder {
    private Fs0002ColorActivity target;
    private View viewBackBtn;

    public Fs0002ColorActivity_ViewBinding(Fs0002ColorActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public Fs0002ColorActivity_ViewBinding(final Fs0002ColorActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that message.
        target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mBrightTv = Utils.findRequiredViewAsType(source, R.id.bright_tv, "field 'mBrightTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        viewBackBtn = view;
        // Debouncing drops a click that arrives before the previous one's reset, so a fast double
        // tap on back calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        Fs0002ColorActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind fails at the null check above.
        this.target = null;

        target.mColorView = null;
        target.mRv = null;
        target.mSeekBar = null;
        target.mBrightTv = null;

        // Detaches the listener so the back button no longer holds a reference to the activity.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
    }
}
