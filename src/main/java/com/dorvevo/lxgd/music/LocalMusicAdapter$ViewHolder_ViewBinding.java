/*
 * Fills a LocalMusicAdapter.ViewHolder's four view fields from a row view by id, and clears them
 * again in unbind. After that, calling unbind a second time throws IllegalStateException.
 */
package com.dorvevo.lxgd.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class LocalMusicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalMusicAdapter.ViewHolder target;

  public LocalMusicAdapter$ViewHolder_ViewBinding(LocalMusicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view has another type, so a
    // row layout without these ids fails as soon as the holder is created.
    target.musicImg = Utils.findRequiredViewAsType(source, R.id.music_img, "field 'musicImg'", ImageView.class);
    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'musicNameTv'", TextView.class);
    target.musicAuthorTv = Utils.findRequiredViewAsType(source, R.id.music_author_tv, "field 'musicAuthorTv'", TextView.class);
    target.flagImg = Utils.findRequiredViewAsType(source, R.id.flag_img, "field 'flagImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocalMusicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes this holder binding usable for one unbind
    // only.
    this.target = null;

    target.musicImg = null;
    target.musicNameTv = null;
    target.musicAuthorTv = null;
    target.flagImg = null;
  }
}
