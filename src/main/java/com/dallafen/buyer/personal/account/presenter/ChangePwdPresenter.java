/*
 * Sends a login-password change and turns the reply into feedback on the view. changePwd shows
 * progress and enqueues the request, and the shared callback hides progress on every path. It then
 * maps the reply code to a message and calls success only for code 200.
 */
package com.dallafen.buyer.personal.account.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.account.view.ChangePwdView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改登录密码
 */
public class ChangePwdPresenter {
    private ChangePwdView view;

    public ChangePwdPresenter(ChangePwdView view) {
        this.view = view;
    }

    public void changePwd(Map<String, String> map) {
        view.showProgress();
        Call<NoDataModel> changePwdCall = NetClient.getInstance().getAntBuyerApi().change_pwd(map);
        changePwdCall.enqueue(changePwdCallback);
    }

    /**
     * Reply codes: 200 succeeds, 4007 means the old password is wrong, 4101 means bad parameters,
     * and any other code gets a generic retry message. A non-2xx HTTP status or an empty body only
     * hides progress and shows no message.
     */
    private Callback<NoDataModel> changePwdCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel model = response.body();
                if (model != null) {
                    if (model.getCode() == 200) {
                        view.showMessage("修改密码成功");
                        view.success();
                    } else if (model.getCode() == 4007) {
                        view.showMessage("旧密码不正确");
                    } else if (model.getCode() == 4101) {
                        view.showMessage("参数错误");
                    } else {
                        view.showMessage("请求失败，请重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            LogUtils.i(t.toString() + t.getMessage());
        }
    };
}
