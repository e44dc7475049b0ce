/*
 * Holds a RecyclerView's rows in a list and leaves view holder creation and binding to subclasses.
 * Each mutator changes mDataSet and then calls notifyDataSetChanged, so the view rebinds
 * everything instead of animating single changes. The click listeners are only stored, in
 * protected fields, for subclasses to call from their holders.
 */
package com.dorvevo.infrastructure.commom.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevo.infrastructure.commom.recyclerview.IViewHolder;
import com.dorvevo.infrastructure.commom.recyclerview.OnItemClickListener;
import com.dorvevo.infrastructure.commom.recyclerview.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list. getCount is the data size; getItemCount gives the same unless
 * a subclass adds rows of its own. Every change rebinds all rows.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<IViewHolder> {
    private List<T> mDataSet;
    protected OnItemClickListener<T> mOnItemClickListener;
    protected OnItemLongClickListener<T> mOnItemLongClickListener;

    public BaseRecycleAdapter() {
        mDataSet = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it appear after
     * the next notify.
     */
    public BaseRecycleAdapter(List<T> data) {
        mDataSet = data;
    }

    public void addData(T data) {
        mDataSet.add(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        mDataSet.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..getCount()-1, or List.remove throws.
     */
    public void remove(int position) {
        mDataSet.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mDataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changing it directly triggers no notify.
     */
    public List<T> getDataSet() {
        return mDataSet;
    }

    public T getData(int position) {
        return mDataSet.get(position);
    }

    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }
}
