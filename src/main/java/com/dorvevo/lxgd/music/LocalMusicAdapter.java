/*
 * Shows local music items in a list, one row per item with its title, artist and album art, and
 * highlights at most one row. setSelected stores a position and redraws the list, and getView
 * compares each row's position with it to choose the text colors. Rows are recycled through a
 * ViewHolder kept as the view's tag.
 */
package com.dorvevo.lxgd.music;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.adapter.BaseAdapter;

import java.util.List;

public class LocalMusicAdapter extends BaseAdapter<LocalMusicManager.MusicItem> {
    /**
     * -1 matches no position, so no row is highlighted until setSelected is called; any index
     * outside the list behaves the same way.
     */
    private int mIndex = -1;

    public LocalMusicAdapter(Context context) {
        super(context);
    }

    public LocalMusicAdapter(Context context, List<LocalMusicManager.MusicItem> list) {
        super(context, list);
    }

    public void setSelected(int index) {
        mIndex = index;
        // Makes every visible row run getView again, so the old highlight is cleared and the new
        // one drawn.
        notifyDataSetChanged();
    }

    public int getSelected() {
        return mIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and bound only when there is nothing to recycle; otherwise the holder
        // in the tag is reused, so every view state set below must be set on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.local_music_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocalMusicManager.MusicItem data = getItem(position);
        holder.musicNameTv.setText(data.title);
        holder.musicAuthorTv.setText(data.artist);

        // load image
        Glide.with(getContext())
                .load(getAlbumArtUri(data.albumId).toString())
                .placeholder(R.drawable.ic_music_default_image_)
                .crossFade(1000)
                .into(holder.musicImg);
        // Both branches set both colors because a recycled row keeps the colors of its previous
        // position. For example, after setSelected(2) row 2 turns cyan and the previously
        // highlighted row returns to the normal colors.
        if (mIndex == position) {
            holder.musicAuthorTv.setTextColor(MyApplication.getInstance().color(R.color.color_00ffff));
            holder.musicNameTv.setTextColor(MyApplication.getInstance().color(R.color.color_00ffff));
        } else {
            holder.musicNameTv.setTextColor(MyApplication.getInstance().color(android.R.color.white));
            holder.musicAuthorTv.setTextColor(MyApplication.getInstance().color(R.color.color_cabfe9));
        }
        // Hidden in every row; INVISIBLE still keeps its space in the layout.
        holder.flagImg.setVisibility(View.INVISIBLE);
        return convertView;
    }

    private Uri getAlbumArtUri(long albumId) {
        Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(artworkUri, albumId);
    }


    /**
     * Holds one row's views; the constructor binds them, so each instance needs an inflated
     * local_music_item view.
     */
    public static class ViewHolder {
        @BindView(R.id.music_img)
        ImageView musicImg;
        @BindView(R.id.music_name_tv)
        TextView musicNameTv;
        @BindView(R.id.music_author_tv)
        TextView musicAuthorTv;
        @BindView(R.id.flag_img)
        ImageView flagImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
