/*
 * Drives several home page sections, each through a request method paired with a callback field
 * that feeds one setter on the shared HomeClassView. Every request is enqueued asynchronously, so
 * sections fill in response order rather than call order. Except for getClassOne, replies arrive
 * wrapped in BaseDataMold and reach the view only when the body code is 200. Another code shows a
 * retry message, and a transport failure shows a check-network message. Only the Kb callback calls
 * complete, and it does so on both of its paths.
 */
package com.dallafen.buyer.homepage.presenter;

import com.dallafen.buyer.homepage.model.HomeClassModel;
import com.dallafen.buyer.homepage.model.HomeHotModel;
import com.dallafen.buyer.homepage.model.HomeSortModel;
import com.dallafen.buyer.homepage.model.HomeStoreModel;
import com.dallafen.buyer.homepage.view.HomeClassView;
import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店家分类
 */

public class HomeClassPresenter {
    /**
     * Shared by all eight callbacks. Each callback writes to a different setter, so running every
     * request at once never puts one section's data into another's setter.
     */
    private HomeClassView classView;

    public HomeClassPresenter(HomeClassView classView) {
        this.classView = classView;
    }

    public void getHomeClass() {
        Call<BaseDataMold<HomeClassModel>> classCall = NetClient.getInstance().getAntBuyerApi().getHomeClass();
        classCall.enqueue(classCallback);
    }

    /**
     * Callback fields are initialised with the instance, before the constructor body runs, so they
     * exist by the first request. One instance serves every call of getHomeClass, so repeated
     * calls each deliver to setClassData in arrival order.
     */
    private Callback<BaseDataMold<HomeClassModel>> classCallback = new Callback<BaseDataMold<HomeClassModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<HomeClassModel>> call, Response<BaseDataMold<HomeClassModel>> response) {
            if (response.isSuccessful()) {
                BaseDataMold<HomeClassModel> data = response.body();
                // The body code is separate from the HTTP status: a 2xx reply whose body carries,
                // for example, code 500 shows the retry message instead of reaching setClassData.
                if (data.getCode() == 200) {
                    classView.setClassData(data.getData());
                } else {
                    classView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<HomeClassModel>> call, Throwable t) {
            classView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * 导航栏tab
     */
    public void getTsClass() {
        Call<BaseDataMold<HomeClassModel>> tsCall = NetClient.getInstance().getAntBuyerApi().getHomeTsClass();
        tsCall.enqueue(tsCallback);
    }

    /**
     * Same flow as classCallback, but results go to setTsClassData, so tab data and category data
     * can load in parallel.
     */
    private Callback<BaseDataMold<HomeClassModel>> tsCallback = new Callback<BaseDataMold<HomeClassModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<HomeClassModel>> call, Response<BaseDataMold<HomeClassModel>> response) {
            if (response.isSuccessful()) {
                BaseDataMold<HomeClassModel> data = response.body();
                if (data.getCode() == 200) {
                    classView.setTsClassData(data.getData());
                } else {
                    classView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<HomeClassModel>> call, Throwable t) {
            classView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * 推荐
     */
    public void getTjClass() {
        Call<BaseDataMold<HomeClassModel>> tjCall = NetClient.getInstance().getAntBuyerApi().getHomeTjClass();
        tjCall.enqueue(tjCallback);
    }

    /**
     * Delivers to setTjClassData and otherwise behaves like tsCallback.
     */
    private Callback<BaseDataMold<HomeClassModel>> tjCallback = new Callback<BaseDataMold<HomeClassModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<HomeClassModel>> call, Response<BaseDataMold<HomeClassModel>> response) {
            if (response.isSuccessful()) {
                BaseDataMold<HomeClassModel> data = response.body();
                if (data.getCode() == 200) {
                    classView.setTjClassData(data.getData());
                } else {
                    classView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<HomeClassModel>> call, Throwable t) {
            classView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * 用劵品
     */
    public void getYqpClass() {
        Call<BaseDataMold<HomeClassModel>> yqoCall = NetClient.getInstance().getAntBuyerApi().getHomeYqpClass();
        yqoCall.enqueue(yqpCallback);
    }

    /**
     * Delivers to setYqpClassData, with the same code check and failure message as the other
     * sections.
     */
    private Callback<BaseDataMold<HomeClassModel>> yqpCallback = new Callback<BaseDataMold<HomeClassModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<HomeClassModel>> call, Response<BaseDataMold<HomeClassModel>> response) {
            if (response.isSuccessful()) {
                BaseDataMold<HomeClassModel> data = response.body();
                if (data.getCode()==200) {
                    classView.setYqpClassData(data.getData());
                } else {
                    classView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<HomeClassModel>> call, Throwable t) {
            classView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * 砍价
     */
    public void getKbClass() {
        Call<BaseDataMold<HomeClassModel>> kbCall = NetClient.getInstance().getAntBuyerApi().getHomeKbClass();
        kbCall.enqueue(kbCallback);
    }

    private Callback<BaseDataMold<HomeClassModel>> kbCallback = new Callback<BaseDataMold<HomeClassModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<HomeClassModel>> call, Response<BaseDataMold<HomeClassModel>> response) {
            // complete runs before the HTTP status check, so the view learns that this request
            // ended for every response, including non-2xx ones that reach no other view method.
            classView.complete();
            if (response.isSuccessful()) {
                BaseDataMold<HomeClassModel> data = response.body();
                if (data.getCode()==200) {
                    classView.setKbClassData(data.getData());
                } else {
                    classView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<HomeClassModel>> call, Throwable t) {
            // Called before the message so that, as on the response path, completion is reported
            // however the request ends.
            classView.complete();
            classView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * 首页猜你喜欢
     */
    public void getHotClass(String uid) {
        // uid is passed straight to the API. The reply type is HomeHotModel, which is why this
        // request needs its own callback type.
        Call<BaseDataMold<HomeHotModel>> hotCall = NetClient.getInstance().getAntBuyerApi().getHomeHotClass(uid);
        hotCall.enqueue(hotCallback);
    }

    private Callback<BaseDataMold<HomeHotModel>> hotCallback = new Callback<BaseDataMold<HomeHotModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<HomeHotModel>> call, Response<BaseDataMold<HomeHotModel>> response) {
            if (response.isSuccessful()) {
                BaseDataMold<HomeHotModel> data = response.body();
                if (data.getCode()==200) {
                    classView.setHotData(data.getData());
                } else {
                    classView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<HomeHotModel>> call, Throwable t) {
            classView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * 热门商家
     */
    public void getStore(){
        // Takes no arguments; the HomeStoreModel reply gets its own callback, which delivers to
        // setStoreData.
        Call<BaseDataMold<HomeStoreModel>> storeCall = NetClient.getInstance().getAntBuyerApi().getHomeStoreClass();
        storeCall.enqueue(storeCallback);
    }

    private Callback<BaseDataMold<HomeStoreModel>> storeCallback = new Callback<BaseDataMold<HomeStoreModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<HomeStoreModel>> call, Response<BaseDataMold<HomeStoreModel>> response) {
            if(response.isSuccessful()){
                BaseDataMold<HomeStoreModel> data = response.body();
                if(data.getCode()==200){
                    classView.setStoreData(data.getData());
                }else{
                    classView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<HomeStoreModel>> call, Throwable t) {
            classView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * 一级分类列表
     */
    public void getClassOne() {
        // Unlike the other requests here, the reply is a bare HomeSortModel, so the callback reads
        // code and data from the model itself.
        Call<HomeSortModel> call = NetClient.getInstance().getAntBuyerApi().getClassOne();
        call.enqueue(sortModelCallback);
    }

    private Callback<HomeSortModel> sortModelCallback=new Callback<HomeSortModel>() {
        @Override
        public void onResponse(Call<HomeSortModel> call, Response<HomeSortModel> response) {
            if (response.isSuccessful()) {
                HomeSortModel model = response.body();

                // A 2xx reply with no body skips both the data setter and the error message,
                // leaving the view unchanged.
                if (model != null) {
                    if (model.getCode() == 200) {
                        classView.setNewData(model.getData());
                    } else {
                        classView.showMessage("网络请求失败，请重试");
                    }
                }

            }
        }

        @Override
        public void onFailure(Call<HomeSortModel> call, Throwable t) {
            classView.showMessage("请求失败，请检查网络后重试");
        }
    };


}
