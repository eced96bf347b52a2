/*
 * Sends a points-increase request and only logs the outcome; nothing is reported back to the
 * caller. addPoint sends the caller's map as the request parameters and enqueues it
 * asynchronously. The shared callback logs success for code 200 and failure for any other code or
 * a network error.
 */
package com.dallafen.buyer.personal.points.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPointsPresenter {
    private Callback<NoDataModel> addCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            // An unsuccessful HTTP status logs nothing at all.
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    LogUtils.i("分享成功积分增加");
                } else {
                    LogUtils.i("分享失败");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            LogUtils.i("分享失败");
        }
    };

    public void addPoint(Map<String, String> map) {
        Call<NoDataModel> addCall = NetClient.getInstance().getAntBuyerApi().pointsUp(map);
        addCall.enqueue(addCallback);
    }
}
