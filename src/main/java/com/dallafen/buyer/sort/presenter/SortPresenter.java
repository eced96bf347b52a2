/*
 * Fetches the category list through the shared API client and passes it to SortView. getSortList
 * enqueues the call and returns at once. sortCallback hands the data on when the HTTP status is
 * successful and the body code is 200, and otherwise shows one of two retry messages.
 */
package com.dallafen.buyer.sort.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.sort.model.SortModel;
import com.dallafen.buyer.sort.view.SortView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品分类
 */

public class SortPresenter {

    private SortView sortView;

    public SortPresenter(SortView sortView) {
        this.sortView = sortView;
    }

    //商品分类列表
    public void getSortList() {
        Call<BaseDataMold<SortModel>> sortCall =
                NetClient.getInstance().getAntBuyerApi().getSortList();
        sortCall.enqueue(sortCallback);
    }

    private Callback<BaseDataMold<SortModel>> sortCallback = new Callback<BaseDataMold<SortModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<SortModel>> call, Response<BaseDataMold<SortModel>> response) {
            if (response.isSuccessful()) {
                BaseDataMold<SortModel> data = response.body();
                // Code 200 in the body marks success at application level, checked after the HTTP
                // status.
                if (data.getCode() == 200) {
                    sortView.setData(data.getData());
                } else {
                    sortView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<SortModel>> call, Throwable t) {
            // Retrofit routes network errors and failures converting the response here rather than
            // to onResponse.
            sortView.showMessage("请求失败，请检查网络后重试");
        }
    };

}
