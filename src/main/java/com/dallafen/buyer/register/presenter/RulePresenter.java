/*
 * Loads the rule content when getRule is called. It shows progress and enqueues a Retrofit request
 * through NetClient. Its single callback hides progress and then either passes the data to the
 * view or shows a message.
 */
package com.dallafen.buyer.register.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.register.model.RuleModel;
import com.dallafen.buyer.register.view.RuleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RulePresenter {
    private RuleView ruleView;

    public RulePresenter(RuleView ruleView) {
        this.ruleView = ruleView;
    }

    public void getRule() {
        ruleView.showProgress();
        Call<RuleModel> ruleViewCall = NetClient.getInstance().getAntBuyerApi().getRule();
        ruleViewCall.enqueue(ruleModelCallback);
    }

    private Callback<RuleModel> ruleModelCallback = new Callback<RuleModel>() {
        @Override
        public void onResponse(Call<RuleModel> call, Response<RuleModel> response) {
            ruleView.hideProgress();
            // Unlike the registration presenters, a non-2xx status or a null body shows a retry
            // message instead of being silently dropped.
            if (response.isSuccessful() && response.body() != null) {
                RuleModel ruleModel = response.body();
                // Only code 200 delivers data; any other code gets the same retry prompt as an
                // HTTP failure.
                if (ruleModel.getCode() == 200) {
                    ruleView.setData(ruleModel.getData());
                } else {
                    ruleView.showMessage("请求失败，请重试");
                }
            } else {
                ruleView.showMessage("请求失败，请重试");
            }
        }

        @Override
        public void onFailure(Call<RuleModel> call, Throwable t) {
            ruleView.hideProgress();
            ruleView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
