/*
 * Wires LanguageDialog's views once its layout is set. mLv is looked up by R.id.lv, and a
 * debounced click listener on R.id.cancel_tv calls onViewClicked. unbind undoes both and may run
 * only once.
 */
package com.dorvevo.lxgd.base;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

/**
 * Binds the language list and sends cancel_tv clicks to LanguageDialog.onViewClicked.
 */
public class LanguageDialog_ViewBinding implements Unbinder {
  private LanguageDialog target;

  private View cancelTvView;

  public LanguageDialog_ViewBinding(LanguageDialog target) {
    // The decor view holds the content only after setContentView, as in LanguageDialog.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageDialog_ViewBinding(final LanguageDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a ListView, naming
    // the field in the message.
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LanguageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above instead of touching null
    // fields.
    this.target = null;

    target.mLv = null;

    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
