/*
 * Click callbacks keyed by item position, including a long click that returns a boolean and a
 * click on a child view of the item.
 */
package com.dallafen.buyer.customview;

import android.view.View;

public interface RecycleViewItemListener {

    void onItemClick(int position);


    boolean onItemLongClick(int position);


    void onItemChildClick(View view, int position);

}
