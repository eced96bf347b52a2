/*
 * Wires the to-receive order row holder to its views and releases them again. The constructor
 * looks up each of the thirteen fields by id in the inflated row and checks its type. unbind nulls
 * the same fields and then the stored target, so the views can only be used between the two calls
 * and a second unbind fails.
 */
package com.dallafen.buyer.personal.order.toreceive.adapter;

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

public class ToReceiveAdapter$ViewHolder_ViewBinding<T extends ToReceiveAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ToReceiveAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Kept so unbind can reach the same holder later; whether it is null also tells unbind if the
    // bindings are still live.
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here with an
    // exception naming the field in the quoted text, instead of leaving a null for the adapter to
    // hit later.
    target.shopCheckWhole = Utils.findRequiredViewAsType(source, R.id.shop_check_whole, "field 'shopCheckWhole'", CheckBox.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.ivNewProduct = Utils.findRequiredViewAsType(source, R.id.iv_new_product, "field 'ivNewProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvDrawback = Utils.findRequiredViewAsType(source, R.id.tv_drawback, "field 'tvDrawback'", TextView.class);
    target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    target.tvPayOrder = Utils.findRequiredViewAsType(source, R.id.tv_pay_order, "field 'tvPayOrder'", TextView.class);
    target.time_delay = Utils.findRequiredViewAsType(source, R.id.time_delay, "field 'time_delay'", TextView.class);
    target.tv_origin_money = Utils.findRequiredViewAsType(source, R.id.tv_origin_money, "field 'tv_origin_money'", TextView.class);
    target.ll_change = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'll_change'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopCheckWhole = null;
    target.tvSellerName = null;
    target.tvOrderStatus = null;
    target.ivNewProduct = null;
    target.tvProductName = null;
    target.tvCreateTime = null;
    target.tvOrderMoney = null;
    target.tvDrawback = null;
    target.tvCancelOrder = null;
    target.tvPayOrder = null;
    target.time_delay = null;
    target.tv_origin_money = null;
    target.ll_change = null;

    // Clearing the target last marks this binding as spent for the check above.
    this.target = null;
  }
}
