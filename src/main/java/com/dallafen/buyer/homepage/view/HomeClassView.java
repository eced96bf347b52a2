/*
 * Callbacks a home screen implements to receive each of its lists. Five setters take
 * HomeClassModel lists (plain, Tj, Ts, Yqp and Kb); the others take hot, store and sort items.
 * showMessage and complete carry no data.
 */
package com.dallafen.buyer.homepage.view;

import com.dallafen.buyer.homepage.model.HomeClassModel;
import com.dallafen.buyer.homepage.model.HomeHotModel;
import com.dallafen.buyer.homepage.model.HomeSortModel;
import com.dallafen.buyer.homepage.model.HomeStoreModel;

import java.util.List;

public interface HomeClassView {

    void showMessage(String message);

    void setClassData(List<HomeClassModel> classData);

    void setTjClassData(List<HomeClassModel> classData);

    void setTsClassData(List<HomeClassModel> classData);

    void setYqpClassData(List<HomeClassModel> classData);

    void setHotData(List<HomeHotModel> dataBean);

    void setStoreData(List<HomeStoreModel> dataBean);

    /**
     * Unlike its name, this setter takes HomeSortModel.DataBean items, not a HomeNewModel list.
     */
    void setNewData(List<HomeSortModel.DataBean> dataBean);

    void setKbClassData(List<HomeClassModel> classData);

    void complete();
}
