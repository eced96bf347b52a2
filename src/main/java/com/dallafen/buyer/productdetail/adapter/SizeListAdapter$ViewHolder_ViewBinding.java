/*
 * Fills the five TextView fields of a size row's holder by resource id when constructed, and nulls
 * them in unbind. Every lookup is required, so a missing view or one of another type fails at
 * construction. The target is kept until unbind, which may run only once.
 */
package com.dallafen.buyer.productdetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

public class SizeListAdapter$ViewHolder_ViewBinding<T extends SizeListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SizeListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only to build the error message if the lookup fails.
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvItemStoreCount = Utils.findRequiredViewAsType(source, R.id.tv_item_store_count, "field 'tvItemStoreCount'", TextView.class);
    target.itemBtnReduce = Utils.findRequiredViewAsType(source, R.id.item_btn_reduce, "field 'itemBtnReduce'", TextView.class);
    target.shopNumber = Utils.findRequiredViewAsType(source, R.id.shop_number, "field 'shopNumber'", TextView.class);
    target.itemBtnAdd = Utils.findRequiredViewAsType(source, R.id.item_btn_add, "field 'itemBtnAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSize = null;
    target.tvItemStoreCount = null;
    target.itemBtnReduce = null;
    target.shopNumber = null;
    target.itemBtnAdd = null;

    this.target = null;
  }
}
