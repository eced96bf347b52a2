/*
 * Looks up the thirteen widgets of a to-pay order row inside a source view, stores each in the
 * matching field of a ToPayAdapter.ViewHolder, and clears them again on unbind. ButterKnife.bind
 * in the holder's constructor finds this class by the holder's binary name plus the _ViewBinding
 * suffix, so this constructor runs once for every row that getView inflates. The binding keeps the
 * holder in target between the two calls, and unbind can succeed only once.
 */
package com.dallafen.buyer.personal.order.topay.adapter;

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

public class ToPayAdapter$ViewHolder_ViewBinding<T extends ToPayAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ToPayAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given widget class; the quoted
    // field name appears in the exception ButterKnife throws when the view is absent or of another
    // type.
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
    // A second unbind finds target null and throws instead of clearing again.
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

    this.target = null;
  }
}
