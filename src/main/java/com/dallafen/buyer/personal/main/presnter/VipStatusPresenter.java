/*
 * Queries the review status for a token and a buid and delivers it to VipStatusView. getVipStatus
 * shows progress and enqueues the request, and the shared applyCallback hides progress on both
 * outcomes. When the code is 200 it passes the VipStatusBean from BaseData to onSuccess; otherwise
 * it shows the server's msg, and a network failure shows a fixed retry message.
 */
package com.dallafen.buyer.personal.main.presnter;

import com.dallafen.buyer.net.BaseData;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.main.model.VipStatusBean;
import com.dallafen.buyer.personal.main.view.VipStatusView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipStatusPresenter {

    private VipStatusView vipView;

    public VipStatusPresenter(VipStatusView vipView) {
        this.vipView = vipView;
    }

    /**
     *获取审核的状态
     *
     * @param token
     * @param buid
     */
    public void getVipStatus(String token,String buid) {
        vipView.showProgress();
        // The reply is wrapped in the generic BaseData, whose getData yields the VipStatusBean.
        Call<BaseData<VipStatusBean>> applyCall = NetClient.getInstance().getAntBuyerApi().getVipStatus(token,buid);
        applyCall.enqueue(applyCallback);
    }

    private Callback<BaseData<VipStatusBean>> applyCallback = new Callback<BaseData<VipStatusBean>>() {
        @Override
        public void onResponse(Call<BaseData<VipStatusBean>> call, Response<BaseData<VipStatusBean>> response) {
            vipView.hideProgress();
            // A reply that is not HTTP-successful only hides the progress and shows the view no
            // message.
            if (response.isSuccessful()) {
                 BaseData<VipStatusBean> data = response.body();
                if (data.getCode() == 200) {
                    vipView.onSuccess(data.getData());
                } else {
                    // Unlike ApplyAgentPresenter, every non-200 code goes through this single path
                    // and shows the server text.
                    vipView.showMessage(data.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<BaseData<VipStatusBean>> call, Throwable t) {
            vipView.hideProgress();
            vipView.showMessage("网络错误，请重试");
        }
    };
}
