/*
 * Binds ProductCollectionFragment's annotated fields to views in the inflated layout and wires its
 * two click targets to onClick, then undoes all of it in unbind. The constructor looks up each
 * required view by id, failing with a message that names the field when a view is missing or of
 * the wrong type. unbind nulls those fields, removes both listeners and may run only once.
 */
package com.dallafen.buyer.personal.collection.fragment.product;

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

public class ProductCollectionFragment_ViewBinding<T extends ProductCollectionFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener set on the nodata view.
   */
  private View view2131690641;

  /**
   * Kept so unbind can detach the click listener set on the tv_retry view.
   */
  private View view2131690691;

  @UiThread
  public ProductCollectionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.collectionList = Utils.findRequiredViewAsType(source, R.id.collection_list, "field 'collectionList'", ListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.nodata, "field 'nodata' and method 'onClick'");
    target.nodata = Utils.castView(view, R.id.nodata, "field 'nodata'", TextView.class);
    view2131690641 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    view2131690691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.netLessView = Utils.findRequiredViewAsType(source, R.id.net_less_view, "field 'netLessView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectionList = null;
    target.pullToRefreshLayout = null;
    target.nodata = null;
    target.llNodata = null;
    target.tvRetry = null;
    target.netLessView = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous
    // listener classes once the bindings are released.
    view2131690641.setOnClickListener(null);
    view2131690641 = null;
    view2131690691.setOnClickListener(null);
    view2131690691 = null;

    this.target = null;
  }
}
