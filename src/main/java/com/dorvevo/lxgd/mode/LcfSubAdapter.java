/*
 * Adapts a list of LcfSubModeFragment.ModeData to rows of a list view. Each row's text comes from
 * the item's arrayId and index. Only the row at selectedIndex is drawn in the highlight colour,
 * and every other row is drawn white. Rows are recycled through a ViewHolder stored in the view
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

public class LcfSubAdapter extends BaseAdapter<LcfSubModeFragment.ModeData> {

    /**
     * Row positions start at 0, so -1 means no row is highlighted.
     */
    private int selectedIndex = -1;

    public LcfSubAdapter(Context context, List<LcfSubModeFragment.ModeData> datas) {
        super(context, datas);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Redraws every row, so the previously highlighted row goes back to white.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse, and its holder is kept in the
        // tag for later reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lcf_sub_adapter, null);
            viewHolder = new ViewHolder(convertView);

            viewHolder.modeTv = convertView.findViewById(R.id.mode_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LcfSubModeFragment.ModeData item = getItem(position);
        viewHolder.modeTv.setTextByArrayAndIndex(item.arrayId, item.index);

        // Both branches set a colour because a recycled row still carries the colour of the item
        // it showed before.
        if (selectedIndex == position) {
            viewHolder.modeTv.setTextColor(MyApplication.getInstance().color(R.color.color_75fbfd));
        } else {
            viewHolder.modeTv.setTextColor(MyApplication.getInstance().color(android.R.color.white));
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mode_tv)
        AppTextView modeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
