/*
 * Requests a page of HomeNewModel data and pushes it into a HomeNewView. getNewClass forwards its
 * four string arguments unchanged to the API call and enqueues it. newCallback logs the body's
 * string form, then passes the data to setNewData when the body code is 200, or shows a retry
 * message otherwise.
 */
package com.dallafen.buyer.homepage.presenter;

import com.dallafen.buyer.homepage.model.HomeNewModel;
import com.dallafen.buyer.homepage.view.HomeNewView;
import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页增长新用户
 */

public class HomeNewPresenter {

    private HomeNewView classView;

    public HomeNewPresenter(HomeNewView classView) {
        this.classView = classView;
    }

    /**
     * All four values are sent as given, and no paging state is kept here, so the caller tracks
     * which page to request next.
     */
    public void getNewClass(String page,String limit,String classone,String uid){
        Call<BaseDataMold<HomeNewModel>> newCall = NetClient.getInstance().getAntBuyerApi().getHomeNewClass(page,limit,classone,uid);
        newCall.enqueue(newCallback);
    }

    private Callback<BaseDataMold<HomeNewModel>> newCallback = new Callback<BaseDataMold<HomeNewModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<HomeNewModel>> call, Response<BaseDataMold<HomeNewModel>> response) {
            if(response.isSuccessful()){
                BaseDataMold<HomeNewModel> data = response.body();
                // Logging happens before the code check, so replies with a non-200 body code are
                // logged too.
                LogUtils.i(data.toString());
                if(data.getCode()==200){
                    classView.setNewData(data.getData());
                }else{
                    classView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<HomeNewModel>> call, Throwable t) {
            classView.showMessage("请求失败，请检查网络后重试");
        }
    };

}
