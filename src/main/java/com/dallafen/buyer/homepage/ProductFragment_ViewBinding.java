/*
 * Binds ProductFragment's single grid field to the new_product_grid view and clears it again on
 * unbind. A missing or wrongly typed view throws when the binding is built.
 */
package com.dallafen.buyer.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;

public class ProductFragment_ViewBinding<T extends ProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.newProductGrid = Utils.findRequiredViewAsType(source, R.id.new_product_grid, "field 'newProductGrid'", CustomGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newProductGrid = null;

    this.target = null;
  }
}
