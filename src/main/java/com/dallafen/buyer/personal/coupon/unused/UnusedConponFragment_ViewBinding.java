/*
 * Binds UnusedConponFragment's two view fields. The constructor finds them by id in the inflated
 * view and stores them on the target, and unbind clears both fields and forgets the target.
 */
package com.dallafen.buyer.personal.coupon.unused;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UnusedConponFragment_ViewBinding<T extends UnusedConponFragment> implements Unbinder {
    protected T target;

    @UiThread
    public UnusedConponFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another class, so
        // both ids must exist in the layout.
        target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", ListView.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time finds target already null and throws, so each binding is
        // released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.couponList = null;
        target.pullToRefreshLayout = null;

        this.target = null;
    }
}
