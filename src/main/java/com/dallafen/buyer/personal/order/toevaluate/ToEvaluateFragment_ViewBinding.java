/*
 * Connects ToEvaluateFragment's six annotated view fields to views in an inflated layout and later
 * releases them. The constructor looks each id up in source and assigns the result straight to the
 * target's package-visible fields. unbind clears them all and drops the target.
 */
package com.dallafen.buyer.personal.order.toevaluate;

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

public class ToEvaluateFragment_ViewBinding<T extends ToEvaluateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ToEvaluateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so the layout must hold all six ids.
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
    // A second unbind throws instead of silently doing nothing.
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
