/*
 * ListView adapter base that keeps a data list and a LayoutInflater made from the context for
 * subclasses' getView. getItemId is simply the position, so ids shift when rows are added or
 * removed before them.
 */
package com.dorvevo.lxgd.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list; subclasses only build the rows. Every change refreshes the list.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    private List<T> mDataSet;

    public BaseAdapter(Context context) {
        // Starts with an empty ArrayList of its own.
        this(context, new ArrayList<T>());
    }

    public BaseAdapter(Context context, List<T> dataSet) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataSet = dataSet;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public T getItem(int position) {
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getDataSet() {
        return mDataSet;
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
     * Removes the first element equal to data by equals; when none matches, the list is unchanged
     * but the view is still refreshed.
     */
    public void remove(T data) {
        mDataSet.remove(data);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mDataSet.clear();
        notifyDataSetChanged();
    }
}
