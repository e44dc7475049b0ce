/*
 * Adapter for the HTZM mode grid. It puts each ModeData's label into a row, shows the background
 * view only on the one selected row, and forwards taps on the text to the listener registered
 * through the base class.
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

public class SubHTZMModeAdapter extends BaseRecycleAdapter<SubHTZMModeFragment.ModeData> {
    /**
     * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public SubHTZMModeAdapter() {
        super();
    }

    public SubHTZMModeAdapter(List<SubHTZMModeFragment.ModeData> data) {
        super(data);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row so the old highlight is hidden and the new one is shown; going from 0
        // to 2 sets row 0's bgView to GONE and row 2's to VISIBLE.
        notifyDataSetChanged();
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_htzm_mode_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, final int position) {
        final SubHTZMModeFragment.ModeData modeData = getData(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The row label comes from the entry's id through AppTextView.setTextById, not from
        // modeData.
        viewHolder.modeTv.setTextById(modeData.id);
        if (selectedIndex == position) {
            viewHolder.bgView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bgView.setVisibility(View.GONE);
        }
        viewHolder.modeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a listener set after binding, as
                // SubHTZMModeFragment does, still receives taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, modeData, viewHolder.modeTv);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return getCount();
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
