/*
 * Logs the user out on the server and tells a SettingView the result. loginOut shows progress and
 * enqueues the call. The callback hides progress. It calls gotoNext only when the body code is
 * 200, so the screen moves on only after the server confirms the logout.
 */
package com.dallafen.buyer.personal.setting.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.setting.view.SettingView;
import com.dallafen.buyer.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingPresneter {

    private SettingView view;

    public SettingPresneter(SettingView settingView) {
        this.view = settingView;
    }

    public void loginOut(String uid) {

        view.showSendProgress();
        Call<NoDataModel> logoutCall = NetClient.getInstance().getAntBuyerApi().logout(uid);
        logoutCall.enqueue(logoutCallback);

    }

    private Callback<NoDataModel> logoutCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {

            view.hideProgress();
            LogUtils.i("请求是否成功="+response.isSuccessful());
            if (response.isSuccessful()) {

                NoDataModel noDataModel = response.body();

                // A response with no body is skipped without any message.
                if (noDataModel != null) {

                    if (noDataModel.getCode() == 200) {
                        view.showMessage("退出登录成功");
                        view.gotoNext();
                    } else {
                        // A non-200 code gets the same network-check text as a transport failure.
                        view.showMessage("请求失败，请检查网络重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {

            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            // Logs the throwable's description and message for diagnosis; the user sees only the
            // toast above.
            LogUtils.i(t.toString()+t.getMessage());
        }
    };
}
