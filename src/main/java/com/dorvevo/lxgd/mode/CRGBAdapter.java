/*
 * Shows each CRGB mode entry as a text row in a list. Each new row gets a ViewHolder that is
 * cached in the row's tag and reused when the row is recycled. The row whose position equals
 * selectedIndex is coloured differently from the others. The fragment calls setSelectedIndex on a
 * click, which redraws the list.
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

public class CRGBAdapter  extends BaseAdapter<CRGBModeFragment.ModeData> {

    /**
     * -1 matches no position, so no row is highlighted until one is selected.
     */
    private int selectedIndex=-1;

    public CRGBAdapter(Context context, List<CRGBModeFragment.ModeData> list) {
        super(context, list);
    }

    public CRGBAdapter(Context context) {
        super(context);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sub_htzm_mode_item, null);
            holder = new ViewHolder(convertView);
            // Assigns modeTv straight from mode_tv, the same id the holder's binding looks up.
            holder.modeTv = convertView.findViewById(R.id.mode_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CRGBModeFragment.ModeData data = getItem(position);

        // The text comes from the string array resource id and the entry's index within that
        // array.
        holder.modeTv.setTextByArrayAndIndex(data.id,data.index);

        if (selectedIndex == position) {
            holder.modeTv.setTextColor(MyApplication.getInstance().color(R.color.color_75fbfd));
        } else {
            holder.modeTv.setTextColor(MyApplication.getInstance().color(android.R.color.white));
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
