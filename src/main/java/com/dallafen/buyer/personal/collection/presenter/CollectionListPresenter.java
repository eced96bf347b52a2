/*
 * Requests the collection list and reports the outcome to a CollectionListView. getCollection
 * shows progress and enqueues a call built from NetClient's API, and the result arrives later on
 * the shared getCallback. That callback clears the loading state and then either hands the list to
 * setData or shows a message. Field initializers run before the constructor body, so getCallback
 * exists before any getCollection call can use it.
 */
package com.dallafen.buyer.personal.collection.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.collection.model.CollectionModel;
import com.dallafen.buyer.personal.collection.view.CollectionListView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionListPresenter {

    private CollectionListView collectionListView;

    public CollectionListPresenter(CollectionListView collectionListView) {
        this.collectionListView = collectionListView;
    }

    /**
     * enqueue returns at once, so the progress shown here stays up until onResponse or onFailure
     * hides it; params go to the API unchanged.
     */
    public void getCollection(Map<String, String> params) {
        collectionListView.showProgress();
        Call<BaseDataMold<CollectionModel>> getCall = NetClient.getInstance().getAntBuyerApi().getCollection(params);
        getCall.enqueue(getCallback);
    }

    private Callback<BaseDataMold<CollectionModel>> getCallback = new Callback<BaseDataMold<CollectionModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<CollectionModel>> call, Response<BaseDataMold<CollectionModel>> response) {
            // The offline view, progress and refresh state are cleared before the body is checked.
            // An HTTP error status shows the same retry message as a failed body code.
            collectionListView.hideNetLess();
            collectionListView.hideProgress();
            collectionListView.complete();
            if (response.isSuccessful()) {
                BaseDataMold<CollectionModel> data = response.body();
                // Both checks must pass: an HTTP 200 whose body code is, say, 500 still shows the
                // retry message.
                if (data.getCode() == 200) {
                    collectionListView.setData(data.getData());
                }else {
                    collectionListView.showMessage("请求失败，请重试");
                }
            } else {
                collectionListView.showMessage("请求失败，请重试");
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<CollectionModel>> call, Throwable t) {
            // Unlike onResponse, a transport failure shows the offline view rather than hiding it,
            // and the message asks the user to check the network.
            collectionListView.complete();
            collectionListView.hideProgress();
            collectionListView.showNetLess();
            collectionListView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
