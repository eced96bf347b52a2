/*
 * Connects a ToEvaluateAdapter.ViewHolder to its row layout. The constructor looks up every widget
 * by resource id and stores it in the matching holder field, and unbind later clears those same
 * fields. The binding keeps the holder as its target until unbind runs, and unbind works only
 * once.
 */
package com.dallafen.buyer.personal.order.toevaluate.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

public class ToEvaluateAdapter$ViewHolder_ViewBinding<T extends ToEvaluateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ToEvaluateAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class; the quoted field name appears in that error message.
    target.shopCheckWhole = Utils.findRequiredViewAsType(source, R.id.shop_check_whole, "field 'shopCheckWhole'", CheckBox.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.ivNewProduct = Utils.findRequiredViewAsType(source, R.id.iv_new_product, "field 'ivNewProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    target.tvPayOrder = Utils.findRequiredViewAsType(source, R.id.tv_pay_order, "field 'tvPayOrder'", TextView.class);
    target.tv_origin_money = Utils.findRequiredViewAsType(source, R.id.tv_origin_money, "field 'tv_origin_money'", TextView.class);
    target.ll_change = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'll_change'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopCheckWhole = null;
    target.tvSellerName = null;
    target.tvOrderStatus = null;
    target.ivNewProduct = null;
    target.tvProductName = null;
    target.tvCreateTime = null;
    target.tvOrderMoney = null;
    target.tvCancelOrder = null;
    target.tvPayOrder = null;
    target.tv_origin_money = null;
    target.ll_change = null;

    // Dropping the target reference stops this binding from keeping the holder reachable.
    this.target = null;
  }
}
