/*
 * Connects ToPayFragment's annotated fields to views found by id in the inflated layout and routes
 * clicks on the pay-all view to the fragment's onClick; unbind undoes all of it.
 */
package com.dallafen.buyer.personal.order.topay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ToPayFragment_ViewBinding<T extends ToPayFragment> implements Unbinder {
  protected T target;

  private View tvPayAllView;

  @UiThread
  public ToPayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here with a message
    // naming the field.
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", ListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_pay_all, "field 'tvPayAll' and method 'onClick'");
    target.tvPayAll = Utils.castView(view, R.id.tv_pay_all, "field 'tvPayAll'", TextView.class);
    // The view is kept so unbind can detach its listener later.
    tvPayAllView = view;
    // The debouncing listener ignores further clicks until the main thread has run its pending
    // re-enable, which helps keep a fast double tap from sending two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the bindings were cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderList = null;
    target.pullToRefreshLayout = null;
    target.tvPayAll = null;
    target.rlPay = null;
    target.nodata = null;
    target.llNodata = null;

    tvPayAllView.setOnClickListener(null);
    tvPayAllView = null;

    this.target = null;
  }
}
