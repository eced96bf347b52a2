/*
 * Fills UsedCouponFragment's two view fields from the inflated layout and sets them back to null
 * on unbind. Each lookup is required, so a layout that lacks either id fails at bind time with a
 * message that names the field.
 */
package com.dallafen.buyer.personal.coupon.used;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UsedCouponFragment_ViewBinding<T extends UsedCouponFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UsedCouponFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", ListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponList = null;
    target.pullToRefreshLayout = null;

    this.target = null;
  }
}
