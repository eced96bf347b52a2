/*
 * Handles real-name verification in two flows. realName submits the caller's map through
 * realNameCallback, and getRealName loads the existing verification data for a buid through
 * realCallback. The submit path starts with showProgress and the load path with showLoadProgress,
 * but both callbacks end it with hideProgress. On submit, code 200 shows the server message and
 * then calls success(). On load, 200 delivers data, 300 calls onStatus() instead, and any other
 * code shows a retry message.
 */
package com.dallafen.buyer.personal.funds_management.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.funds_management.model.RealNameModel;
import com.dallafen.buyer.personal.funds_management.view.RealNameView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RealNamePresenter {
    private RealNameView realNameView;

    public RealNamePresenter(RealNameView realNameView) {
        this.realNameView = realNameView;
    }

    private Callback<NoDataModel> realNameCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            // Only progress is cleared here. The submit path never shows the offline indicator, so
            // it is not touched.
            realNameView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                LogUtils.i(noDataModel.toString());
                if (noDataModel.getCode() == 200) {
                    // The server message is shown before success() is called, so it is shown
                    // whatever success() does next.
                    realNameView.showMessage(noDataModel.getMessage());
                    realNameView.success();
                } else {
                    realNameView.showMessage("上传失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            realNameView.hideProgress();
            realNameView.showMessage("上传失败，请检查网络后重试");
        }
    };

    public void realName(Map<String,String> map) {
        realNameView.showProgress();
        Call<NoDataModel> realNameCall = NetClient.getInstance().getAntBuyerApi().toRealName(map);
        realNameCall.enqueue(realNameCallback);
    }

    public void getRealName(String buid) {
        // This starts a different indicator from realName, yet realCallback ends it through
        // hideProgress. The view's hideProgress is therefore what stops this loading state as
        // well.
        realNameView.showLoadProgress();
        Call<RealNameModel> realCall = NetClient.getInstance().getAntBuyerApi().getRealName(buid);
        realCall.enqueue(realCallback);
    }

    private  Callback<RealNameModel> realCallback = new Callback<RealNameModel>() {
        @Override
        public void onResponse(Call<RealNameModel> call, Response<RealNameModel> response) {
            realNameView.hideProgress();
            realNameView.hideNetLess();

            if (response.isSuccessful()) {
                RealNameModel realNameModel = response.body();
                if (realNameModel.getCode() == 200) {
                    realNameView.setData(realNameModel.getData());
                }
                else if (realNameModel.getCode()==300){
                    realNameView.onStatus();
                }
                else {
                    realNameView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<RealNameModel> call, Throwable t) {
            realNameView.hideProgress();
            // Only the load path shows the offline indicator on failure. The submit path just
            // shows a message.
            realNameView.showNetLess();
            realNameView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
