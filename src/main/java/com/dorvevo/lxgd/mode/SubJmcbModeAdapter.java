/*
 * A list adapter whose items carry a string-array resource id and an index, and which highlights
 * at most one row. setSelectedIndex stores the row to mark and asks the list to redraw. getView
 * fills each row from that array entry through AppTextView, using the accent color for the
 * selected row and white for every other row, and it reuses views through a holder kept in the
 * tag.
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

public class SubJmcbModeAdapter extends BaseAdapter<SubJmcbModeFragment.ModeData> {
    /**
     * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public SubJmcbModeAdapter(Context context, List<SubJmcbModeFragment.ModeData> data) {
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
            convertView = this.mInflater.inflate(R.layout.sub_jmcb_mode_item, null);
            holder = new ViewHolder(convertView);
            holder.modeTv = convertView.findViewById(R.id.mode_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubJmcbModeFragment.ModeData item = getItem(position);
        // The text is resolved from the item's array resource and index rather than from a stored
        // string.
        holder.modeTv.setTextByArrayAndIndex(item.arrayId, item.index);
        // Example: with selectedIndex 0, row 0 gets color_75fbfd and every other row is white.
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
