/*
 * Callbacks a points screen implements to show progress, messages and the loaded points data.
 */
package com.dallafen.buyer.personal.points.view;

import com.dallafen.buyer.personal.points.model.PointsModel;

public interface PointView {
	void showMessage(String msgStr);

	void showProgress();

	void hideProgress();

	void setData(PointsModel.DataBean dataBeans);
}
