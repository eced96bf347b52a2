/*
 * Callback that takes one int, the position of the clicked item.
 */
package com.dallafen.buyer.homepage.view;

public interface ItemOnClickListener {
    void onClick(int pos);
}
