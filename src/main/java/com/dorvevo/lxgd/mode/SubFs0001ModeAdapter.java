/*
 * A list adapter for items that each carry a mode name, which highlights at most one row.
 * setSelectedIndex stores the row to mark and asks the list to redraw; getView then paints that
 * row's text with the accent color and every other row white. Row views are reused through a
 * holder kept in the view tag.
 */
package com.dorvevo.lxgd.mode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.adapter.BaseAdapter;
import com.dorvevo.lxgd.widget.international.AppTextView;

import java.util.List;

public class SubFs0001ModeAdapter extends BaseAdapter<SubFs0001ModeFragment.ModeData> {
    /**
     * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public SubFs0001ModeAdapter(Context context, List<SubFs0001ModeFragment.ModeData> data) {
        super(context, data);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The redraw is what moves the highlight; storing the index alone would leave visible rows
        // unchanged.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when the list offers no recycled view; recycled views already
        // carry their holder as a tag.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.sub_fs0001_mode_item, null);
            holder = new ViewHolder(convertView);
            holder.modeTv = convertView.findViewById(R.id.mode_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubFs0001ModeFragment.ModeData item = getItem(position);
        holder.modeTv.setText(item.modeName);
        // Example: with selectedIndex 2, row 2 gets color_75fbfd and rows 0, 1 and 3 are white.
        // Color is set on every call, so a reused view never keeps an old highlight.
        if (selectedIndex == position) {
            holder.modeTv.setTextColor(MyApplication.getInstance().color(R.color.color_75fbfd));
        } else {
            holder.modeTv.setTextColor(MyApplication.getInstance().color(android.R.color.white));
        }
        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.mode_tv)
        AppTextView modeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
