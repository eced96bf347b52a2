/*
 * Callbacks a category screen implements to receive categories or a message.
 */
package com.dallafen.buyer.sort.view;

import com.dallafen.buyer.sort.model.SortModel;

import java.util.List;

/**
 * 商品分类回调
 */
public interface SortView {
    void setData(List<SortModel> list);

    void showMessage(String msg);
}
