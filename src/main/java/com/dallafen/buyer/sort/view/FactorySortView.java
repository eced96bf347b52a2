/*
 * Callbacks a factory screen implements: a flat factory list through setGData, industry-grouped
 * factories through setData, and a message.
 */
package com.dallafen.buyer.sort.view;

import com.dallafen.buyer.sort.model.FactoryModel;
import com.dallafen.buyer.sort.model.FactoryNewModel;

import java.util.List;

/**
 * 厂家分类回调
 */
public interface FactorySortView {
    void setGData(List<FactoryModel> factoryModels);

    void setData(List<FactoryNewModel.DataBean> factoryNewModels);

    void showMessage(String msg);
}
