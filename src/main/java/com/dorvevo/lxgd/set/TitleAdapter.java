package com.dorvevo.lxgd.set;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.adapter.BaseAdapter;
import com.dorvevo.lxgd.widget.international.AppTextView;

/**
 * Rows of the feedback list: one title per row, given as a string resource id so that a language
 * change relabels it.
 */
public class TitleAdapter extends BaseAdapter<TitleAdapter.TitleItem> {

    public TitleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.feed_back_item, parent, false);
        }
        AppTextView titleTv = convertView.findViewById(R.id.title_tv);
        titleTv.setTextById(getItem(position).titleId);
        return convertView;
    }

    public static class TitleItem {
        public int titleId;

        public TitleItem(int titleId) {
            this.titleId = titleId;
        }
    }
}
