/*
 * Callbacks the comment presenter drives: count data, the comment list, a progress indicator, a
 * no-network state, messages, and complete() when a list request ends.
 */
package com.dallafen.buyer.productcomment.view;

import com.dallafen.buyer.productcomment.model.CommentCountModel;
import com.dallafen.buyer.productcomment.model.ProductCommentModel;

import java.util.List;

public interface ProductCommentView {

    void setCountData(CommentCountModel.DataBean countData);

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void hideNetLess();

    void showNetLess();

    void complete();

    void setData(List<ProductCommentModel> data);
}
