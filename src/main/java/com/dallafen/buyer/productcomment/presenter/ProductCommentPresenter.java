/*
 * Fetches a product's comment count and its comment list over the shared network client, and hands
 * the results to the view. Each public method builds a call and enqueues it with one of two
 * callback fields, so results reach the view only through those callbacks, on a later call. The
 * count callback updates the view only when the HTTP call succeeds and the body's code is 200; in
 * any other case it does nothing or only logs. The list callback first ends the view's loading
 * state on every outcome, then either delivers data or shows a retry message.
 */
package com.dallafen.buyer.productcomment.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.productcomment.model.CommentCountModel;
import com.dallafen.buyer.productcomment.model.ProductCommentModel;
import com.dallafen.buyer.productcomment.view.ProductCommentView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductCommentPresenter {

    /**
     * Held for the presenter's lifetime and used by both callbacks.
     */
    private ProductCommentView commentView;

    public ProductCommentPresenter(ProductCommentView commentView) {
        this.commentView = commentView;
    }

    /**
     * Shared by every count request; an HTTP status that is not successful falls through without
     * any view update or log.
     */
    private Callback<CommentCountModel> countModelCallback = new Callback<CommentCountModel>() {
        @Override
        public void onResponse(Call<CommentCountModel> call, Response<CommentCountModel> response) {
            if (response.isSuccessful()) {
                CommentCountModel commentCountModel = response.body();
                if (commentCountModel.getCode() == 200) {//成功
                    commentView.setCountData(commentCountModel.getData());
                } else {
                    LogUtils.i("请求失败");
                }
            }
        }

        @Override
        public void onFailure(Call<CommentCountModel> call, Throwable t) {
            LogUtils.i("请求失败");
        }
    };

    /**
     * Returns at once; the result arrives later through countModelCallback.
     */
    public void getCommentCount(String good_id) {
        Call<CommentCountModel> countModelCall = NetClient.getInstance().getAntBuyerApi().getCommentCount(good_id);
        countModelCall.enqueue(countModelCallback);
    }

    private Callback<BaseDataMold<ProductCommentModel>> commentCallback = new Callback<BaseDataMold<ProductCommentModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<ProductCommentModel>> call, Response<BaseDataMold<ProductCommentModel>> response) {
            // Clears the no-network, progress and refresh states before checking the outcome, so
            // the view leaves its loading state on both branches below.
            commentView.hideNetLess();
            commentView.hideProgress();
            commentView.complete();
            if (response.isSuccessful()) {
                BaseDataMold<ProductCommentModel> dataMold = response.body();
                // A 200 inside the body is required as well as HTTP success; other codes show the
                // same retry message as an HTTP error.
                if (dataMold.getCode() == 200) {
                    commentView.setData(dataMold.getData());
                } else {
                    commentView.showMessage("请求失败，请重试");
                }
            } else {
                commentView.showMessage("请求失败，请重试");
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<ProductCommentModel>> call, Throwable t) {
            // A transport failure shows the no-network state instead of hiding it, unlike
            // onResponse.
            commentView.hideProgress();
            commentView.showNetLess();
            commentView.complete();
            commentView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * The map's entries are passed unchanged as the request's query parameters; the call returns
     * at once and the result arrives through commentCallback.
     */
    public void getCommentList(Map<String, String> map) {

        Call<BaseDataMold<ProductCommentModel>> commentCall = NetClient.getInstance().getAntBuyerApi().getCommentList(map);

        commentCall.enqueue(commentCallback);

    }

}
