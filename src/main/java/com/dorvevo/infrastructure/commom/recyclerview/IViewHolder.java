/*
 * Plain ViewHolder over one item view; BaseRecycleAdapter is typed on it.
 */
package com.dorvevo.infrastructure.commom.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class IViewHolder extends RecyclerView.ViewHolder {

    public IViewHolder(View itemView) {
        super(itemView);
    }
}
