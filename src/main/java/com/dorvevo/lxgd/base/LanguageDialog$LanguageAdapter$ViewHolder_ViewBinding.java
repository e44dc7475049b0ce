/*
 * Looks up the language text view in a row view and stores it on a LanguageDialog adapter row
 * holder, then drops that reference again when unbind is called.
 */
package com.dorvevo.lxgd.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;

public class LanguageDialog$LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageDialog.LanguageAdapter.ViewHolder target;

  public LanguageDialog$LanguageAdapter$ViewHolder_ViewBinding(
      LanguageDialog.LanguageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.languageTv = Utils.findRequiredViewAsType(source, R.id.language_tv, "field 'languageTv'", AppTextView.class);
  }

  @Override
  public void unbind() {
    LanguageDialog.LanguageAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageTv = null;
  }
}
