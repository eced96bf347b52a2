/*
 * Loads the user's points for a PointView and reports back through it. getMyPoint shows progress
 * and enqueues the request. The callback hides progress on every outcome, then passes the data on
 * code 200, or shows a retry message for another code or a network failure.
 */
package com.dallafen.buyer.personal.points.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.points.model.PointsModel;
import com.dallafen.buyer.personal.points.view.PointView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointsPresenter {
    private Callback<PointsModel> pointsModelCallback = new Callback<PointsModel>() {
        @Override
        public void onResponse(Call<PointsModel> call, Response<PointsModel> response) {
            pointView.hideProgress();
            // A non-2xx response only hides progress, with no message shown.
            if (response.isSuccessful()) {
                PointsModel pointsModel = response.body();
                if (pointsModel.getCode() == 200) {
                    pointView.setData(pointsModel.getData());
                } else {
                    pointView.showMessage("请求失败，请重试");
                }
            }

        }

        @Override
        public void onFailure(Call<PointsModel> call, Throwable t) {
            pointView.hideProgress();
            pointView.showMessage("请求失败，请检查网络后重试");
        }
    };
    /**
     * Set by the constructor before any request, and used by both callback branches.
     */
    private PointView pointView;

    public PointsPresenter(PointView pointView) {
        this.pointView = pointView;
    }

    public void getMyPoint(String uid,String uid_type) {
        pointView.showProgress();
        Call<PointsModel> pointsModelCall = NetClient.getInstance().getAntBuyerApi().getMyPoints(uid,uid_type);
        pointsModelCall.enqueue(pointsModelCallback);
    }
}
