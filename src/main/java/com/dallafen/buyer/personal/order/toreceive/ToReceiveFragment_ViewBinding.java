/*
 * Fills the six view fields of ToReceiveFragment from the inflated fragment layout when
 * ButterKnife.bind runs in onCreateView, and sets them back to null on unbind.
 */
package com.dallafen.buyer.personal.order.toreceive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ToReceiveFragment_ViewBinding<T extends ToReceiveFragment> implements Unbinder {
  /**
   * Fragment being bound; set to null after unbind.
   */
  protected T target;

  @UiThread
  public ToReceiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist under source with the given class; otherwise ButterKnife throws an
    // exception that names the quoted field.
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", ListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.tvPayAll = Utils.findRequiredViewAsType(source, R.id.tv_pay_all, "field 'tvPayAll'", TextView.class);
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderList = null;
    target.pullToRefreshLayout = null;
    target.nodata = null;
    target.llNodata = null;
    target.tvPayAll = null;
    target.rlPay = null;

    this.target = null;
  }
}
