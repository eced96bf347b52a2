/*
 * Connects DrawbackDetailActivity's annotated view fields to the views of its inflated layout and
 * routes clicks back to it. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. The four clickable views also get a debouncing
 * listener that calls target.onClick, and each is kept in a field of its own. unbind reverses
 * this: it clears the target's fields, removes those four listeners and drops the target, so it
 * may run only once.
 */
package com.dallafen.buyer.personal.aftersale.drawback.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

public class DrawbackDetailActivity_ViewBinding<T extends DrawbackDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Back arrow view, kept only so unbind can remove its click listener. The next three fields do
   * the same for the agreement row, the order row and the approve button.
   */
  private View view2131689633;

  private View view2131689724;

  private View view2131689737;

  private View view2131689738;

  @UiThread
  public DrawbackDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, rather than
    // leaving the field null. The view is fetched untyped first because it serves both the cast
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131689633 = view;
    // DebouncingOnClickListener passes the tap on through doClick and suppresses repeated clicks
    // arriving in quick succession. Each clickable view below uses the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no listener are found and cast in a single call.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvDrawbackStatus = Utils.findRequiredViewAsType(source, R.id.tv_drawback_status, "field 'tvDrawbackStatus'", TextView.class);
    target.tvDrawbackMoney = Utils.findRequiredViewAsType(source, R.id.tv_drawback_money, "field 'tvDrawbackMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_deal_detail, "field 'rlDealDetail' and method 'onClick'");
    target.rlDealDetail = Utils.castView(view, R.id.rl_deal_detail, "field 'rlDealDetail'", RelativeLayout.class);
    view2131689724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDrawbackType = Utils.findRequiredViewAsType(source, R.id.tv_drawback_type, "field 'tvDrawbackType'", TextView.class);
    target.tvProductStatus = Utils.findRequiredViewAsType(source, R.id.tv_product_status, "field 'tvProductStatus'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDrawbackResult = Utils.findRequiredViewAsType(source, R.id.tv_drawback_result, "field 'tvDrawbackResult'", TextView.class);
    target.tvDrawbackId = Utils.findRequiredViewAsType(source, R.id.tv_drawback_id, "field 'tvDrawbackId'", TextView.class);
    target.tvDrawbackTime = Utils.findRequiredViewAsType(source, R.id.tv_drawback_time, "field 'tvDrawbackTime'", TextView.class);
    target.ivNewProduct = Utils.findRequiredViewAsType(source, R.id.iv_new_product, "field 'ivNewProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvProductColor = Utils.findRequiredViewAsType(source, R.id.tv_product_color, "field 'tvProductColor'", TextView.class);
    target.tvProductSize1 = Utils.findRequiredViewAsType(source, R.id.tv_product_size_1, "field 'tvProductSize1'", TextView.class);
    target.tvProductSize2 = Utils.findRequiredViewAsType(source, R.id.tv_product_size_2, "field 'tvProductSize2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_order_detail, "field 'rlOrderDetail' and method 'onClick'");
    target.rlOrderDetail = Utils.castView(view, R.id.rl_order_detail, "field 'rlOrderDetail'", RelativeLayout.class);
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allow_drawback, "field 'tvAllowDrawback' and method 'onClick'");
    target.tvAllowDrawback = Utils.castView(view, R.id.tv_allow_drawback, "field 'tvAllowDrawback'", TextView.class);
    view2131689738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This lookup must succeed for the activity's initlist to give the list a layout manager and
    // adapter.
    target.color_size = Utils.findRequiredViewAsType(source, R.id.color_size, "field 'color_size'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or any call after the target was cleared, throws here instead of failing on a
    // null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's views be released even if the activity object itself
    // lives on.
    target.titleBack = null;
    target.titleName = null;
    target.tvDrawbackStatus = null;
    target.tvDrawbackMoney = null;
    target.rlDealDetail = null;
    target.tvDrawbackType = null;
    target.tvProductStatus = null;
    target.tvMoney = null;
    target.tvDrawbackResult = null;
    target.tvDrawbackId = null;
    target.tvDrawbackTime = null;
    target.ivNewProduct = null;
    target.tvProductName = null;
    target.tvOrderMoney = null;
    target.tvProductColor = null;
    target.tvProductSize1 = null;
    target.tvProductSize2 = null;
    target.rlOrderDetail = null;
    target.tvAllowDrawback = null;
    target.color_size = null;

    // Each retained clickable view has its listener removed before its field is cleared, which
    // breaks the listener's reference to the target.
    view2131689633.setOnClickListener(null);
    view2131689633 = null;
    view2131689724.setOnClickListener(null);
    view2131689724 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689738.setOnClickListener(null);
    view2131689738 = null;

    // Clearing the target marks this binding as already unbound.
    this.target = null;
  }
}
