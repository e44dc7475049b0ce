/*
 * Adapts a list of Spotify ListItem entries to rows that reuse the local music item layout and its
 * ViewHolder; setSelected moves the highlight by redrawing the list.
 */
package com.dorvevo.lxgd.music;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.adapter.BaseAdapter;
import com.spotify.protocol.types.ListItem;

/**
 * Spotify songs in the same rows as local music: title, artist (the item's subtitle) and the
 * default cover; the selected row is highlighted.
 */
public class SpotifyMusicAdapter extends BaseAdapter<ListItem> {
    /**
     * -1 means nothing is selected, since it matches no position.
     */
    private int mIndex = -1;

    public SpotifyMusicAdapter(Context context) {
        super(context);
    }

    /**
     * Any index that matches no row, such as -1, clears the highlight; the whole list redraws.
     */
    public void setSelected(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalMusicAdapter.ViewHolder holder;
        // Recycled rows keep their holder in the view tag, so inflation and lookups happen once
        // per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.local_music_item, null);
            holder = new LocalMusicAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocalMusicAdapter.ViewHolder) convertView.getTag();
        }
        ListItem data = getItem(position);
        holder.musicNameTv.setText(data.title);
        holder.musicAuthorTv.setText(data.subtitle);
        holder.musicImg.setImageResource(R.drawable.ic_music_default_image_);
        // Both branches set both colours, because a recycled row may still carry the highlight of
        // another position.
        if (mIndex == position) {
            holder.musicAuthorTv.setTextColor(MyApplication.getInstance().color(R.color.color_00ffff));
            holder.musicNameTv.setTextColor(MyApplication.getInstance().color(R.color.color_00ffff));
        } else {
            holder.musicNameTv.setTextColor(MyApplication.getInstance().color(android.R.color.white));
            holder.musicAuthorTv.setTextColor(MyApplication.getInstance().color(R.color.color_cabfe9));
        }
        // The flag icon is hidden on every row, whatever the selection.
        holder.flagImg.setVisibility(View.INVISIBLE);
        return convertView;
    }
}
