/*
 * Shows one ModeData per cell, labelled with its modeName, and shows bgView only on the cell whose
 * position equals selectedIndex. A tap on a label is passed to the base adapter's
 * mOnItemClickListener with the position, the data and the label view. The adapter never changes
 * selectedIndex on a tap; it changes only through setSelectedIndex.
 */
package com.dorvevo.lxgd.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.infrastructure.commom.adapter.BaseRecycleAdapter;
import com.dorvevo.infrastructure.commom.recyclerview.IViewHolder;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;

import java.util.List;

/**
 * Grid adapter for the FS0002 modes with a single highlighted cell. Same as SubHTZMModeAdapter,
 * but the label is the mode's name string.
 */
public class SubFs0002ModeAdapter extends BaseRecycleAdapter<SubFs0002ModeFragment.ModeData> {
    /**
     * -1 matches no position, so no cell is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public SubFs0002ModeAdapter(List<SubFs0002ModeFragment.ModeData> data) {
        super(data);
    }

    /**
     * Rebinds every row so the previously highlighted cell is cleared too.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout params in the item XML are not resolved against the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_htzm_mode_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, final int position) {
        final SubFs0002ModeFragment.ModeData modeData = getData(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.modeTv.setText(modeData.modeName);
        // Both branches set visibility because holders are reused. Without the else, a recycled
        // cell that was once highlighted would keep its background.
        if (selectedIndex == position) {
            viewHolder.bgView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bgView.setVisibility(View.GONE);
        }
        // Each bind attaches a new listener that captures this position and data. setSelectedIndex
        // rebinds every row, so the captured position stays current.
        viewHolder.modeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, modeData, viewHolder.modeTv);
                }
            }
        });
    }

    static class ViewHolder extends IViewHolder {
        @BindView(R.id.mode_tv)
        AppTextView modeTv;
        @BindView(R.id.bg_view)
        View bgView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
