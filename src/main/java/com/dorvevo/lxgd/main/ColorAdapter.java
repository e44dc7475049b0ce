/*
 * Feeds a RecyclerView grid of colour swatches, plus one trailing slot that holds an add button.
 * Each bound swatch paints its colour into the inner button and both outlines, and the outer ring
 * is shown only at the selected position mIndex. Taps on a swatch or on the add button go to the
 * base adapter's item click listener; the add slot reports index getCount() with a null item. Long
 * presses reach the long-click listener only for stored items at or past mLongClickFrom.
 */
package com.dorvevo.lxgd.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.infrastructure.commom.adapter.BaseRecycleAdapter;
import com.dorvevo.infrastructure.commom.recyclerview.IViewHolder;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.kproduce.roundcorners.RoundButton;

import java.io.Serializable;
import java.util.List;

public class ColorAdapter extends BaseRecycleAdapter<ColorAdapter.ColorItem> {
    /**
     * Selected position, or -1 when nothing is selected; each bind reads it to show or hide the
     * outer ring.
     */
    private int mIndex = -1;
    // Positions from here on can be long-pressed; the activities' grids keep 8 built-in colours.
    private int mLongClickFrom = 8;

    public ColorAdapter() {
    }

    public ColorAdapter(List<ColorItem> data) {
        super(data);
    }

    @Override
    public void addData(ColorItem data) {
        super.addData(data);
    }

    /**
     * Lower positions ignore long presses. Setting this does not redraw, so it takes effect on the
     * next bind.
     */
    public void setLongClickFrom(int index) {
        mLongClickFrom = index;
    }

    /**
     * Redraws every row, because both the old and the new selected swatch must update their ring;
     * -1 clears the selection.
     */
    public void setClickIndex(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int index) {

        // Positions at or past getCount() have no stored item, so item stays null there and is
        // used only inside the index < getCount() branches.
        final ColorItem item;
        if (index < getCount()) {
            item = getDataSet().get(index);
        } else {
            item = null;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        // With 10 stored colours, for example, getItemCount() is 11, and position 10 lands here
        // and shows only the add button.
        if (index == getCount()) {
            viewHolder.outerView.setVisibility(View.INVISIBLE);
            viewHolder.innerView.setVisibility(View.INVISIBLE);
            viewHolder.addBtn.setVisibility(View.VISIBLE);
        } else {
            if (mIndex == index) {
                viewHolder.outerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.outerView.setVisibility(View.INVISIBLE);
            }
            viewHolder.innerView.setVisibility(View.VISIBLE);
            viewHolder.addBtn.setVisibility(View.INVISIBLE);
        }
        if (index < getCount()) {
            viewHolder.outerView.setStrokeColor(item.color);
            viewHolder.outerView.setStrokeWidth(MyApplication.getInstance().dimen(R.dimen.dp_x2));
            viewHolder.innerView.setStrokeColor(item.color);
            viewHolder.innerView.setStrokeWidth(MyApplication.getInstance().dimen(R.dimen.dp_x2));
            viewHolder.innerView.setBackgroundColor(item.color);

            // The listener captures this position and item, so it is replaced on every bind as
            // recycled holders move between positions.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(index, item, viewHolder.contentLayout);
                    }
                }
            });
        } else {
            // A recycled holder keeps no click from the item it showed before.
            viewHolder.contentLayout.setOnClickListener(null);
        }
        // only items from mLongClickFrom on can be long-clicked
        if (index >= mLongClickFrom && index < getCount()) {
            // Only positions from mLongClickFrom up to getCount()-1 get here; with mLongClickFrom
            // at 8 and 10 colours, that means positions 8 and 9.
            viewHolder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(index, item, viewHolder.contentLayout);
                    }
                    // Clears the selection when the long-pressed swatch is the selected one, then
                    // redraws so its ring disappears.
                    if (mIndex == index) {
                        mIndex = -1;
                        notifyDataSetChanged();
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        } else {
            viewHolder.contentLayout.setOnLongClickListener(null);
        }
        // Set on every row, but the button is visible only on the trailing add slot, and it always
        // reports getCount() with a null item.
        viewHolder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(getCount(), null, viewHolder.addBtn);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // One more than the stored items, to make room for the add slot.
        return getCount()+1;
    }

    static class ViewHolder extends IViewHolder {
        @BindView(R.id.outer_view)
        RoundButton outerView;
        @BindView(R.id.inner_view)
        RoundButton innerView;
        @BindView(R.id.add_btn)
        ImageButton addBtn;
        @BindView(R.id.content_layout)
        RelativeLayout contentLayout;

        /**
         * ButterKnife.bind fills the four annotated fields from view; they stay null until this
         * runs.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Wraps a list of ColorItem in one Serializable object; toString includes the list's own
     * string form.
     */
    public static class ColorItems implements Serializable {
        private static final long serialVersionUID = 4931614060252581502L;
        public List<ColorItem> colorItems;

        public ColorItems(List<ColorItem> colorItems) {
            this.colorItems = colorItems;
        }

        public String toString() {
            return "ColorItems{" + "colorItems=" + this.colorItems + '}';
        }
    }

    /**
     * One swatch colour as a packed colour int, the value passed to setStrokeColor and
     * setBackgroundColor.
     */
    public static class ColorItem implements Serializable {
        private static final long serialVersionUID = 2752176371566294287L;
        public int color;

        public ColorItem(int color) {
            this.color = color;
        }

        public String toString() {
            return "ColorItem{" + "color=" + this.color + '}';
        }
    }
}
