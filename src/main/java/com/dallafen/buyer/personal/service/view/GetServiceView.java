/*
 * Callbacks GetServicePresenter uses to report back: the loading dialog, toasts, and one method
 * for each of its three data replies.
 */
package com.dallafen.buyer.personal.service.view;

import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.personal.chat.model.AllHXServiceModle;
import com.dallafen.buyer.personal.service.model.ServiceModel;

import java.util.List;

/**
 * Description:
 * 获取客服信息view
 */
public interface GetServiceView {

    void showMessage(String msgStr);

    void showProgress();

    void hideProgress();

    void setData(ServiceModel.DataBean data);

    public void setServiceData(HXServiceModel.DataBean data);

    void setAllData(List<AllHXServiceModle.DataBean> data);

}
