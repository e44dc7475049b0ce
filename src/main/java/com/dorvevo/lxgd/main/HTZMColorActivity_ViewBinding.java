/*
 * Connects HTZMColorActivity to its layout. The constructor looks up the four views the activity
 * uses and wires the back button, through a debouncing listener, to the activity's onClick, which
 * finishes it. unbind reverses this by nulling those fields and the button's listener, and it
 * works only once; a second call throws.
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

public class HTZMColorActivity_ViewBinding implements Unbinder {
  private HTZMColorActivity target;

  private View viewBackBtn;

  public HTZMColorActivity_ViewBinding(HTZMColorActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public HTZMColorActivity_ViewBinding(final HTZMColorActivity target, View source) {
    this.target = target;

    View view;
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mBrightTv = Utils.findRequiredViewAsType(source, R.id.bright_tv, "field 'mBrightTv'", TextView.class);
    // The back button is kept in a field only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HTZMColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorView = null;
    target.mRv = null;
    target.mSeekBar = null;
    target.mBrightTv = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
