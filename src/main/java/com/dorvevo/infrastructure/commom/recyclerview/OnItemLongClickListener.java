/*
 * Callback for a row long press, given its position, data item and view.
 */
package com.dorvevo.infrastructure.commom.recyclerview;

import android.view.View;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(int position, T data, View view);
}
