package com.dallafen.buyer.pay;

public interface CheckPayView {
    /**
     * 展示文字提示
     *
     * @param msg
     */
    void showMessage(String msg);

    /**
     * 展示加载……
     */
    void showProgress();

    /**
     * 隐藏加载弹窗
     */
    void hideProgress();

    /**
     * 验证成功
     */
    void success();
}
