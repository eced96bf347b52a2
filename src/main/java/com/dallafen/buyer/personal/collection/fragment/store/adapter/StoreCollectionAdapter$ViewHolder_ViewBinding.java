/*
 * Fills the six view fields of StoreCollectionAdapter.ViewHolder from one inflated row by id and
 * type, and nulls them again in unbind. The ViewHolder constructor triggers it through
 * ButterKnife.bind.
 */
package com.dallafen.buyer.personal.collection.fragment.store.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.makeramen.roundedimageview.RoundedImageView;

public class StoreCollectionAdapter$ViewHolder_ViewBinding<T extends StoreCollectionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StoreCollectionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw rather than leave the field
    // null.
    target.iconSeller = Utils.findRequiredViewAsType(source, R.id.icon_seller, "field 'iconSeller'", RoundedImageView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'sellerName'", TextView.class);
    target.levelGrid = Utils.findRequiredViewAsType(source, R.id.level_grid, "field 'levelGrid'", CustomGridView.class);
    target.ivCredit = Utils.findRequiredViewAsType(source, R.id.iv_credit, "field 'ivCredit'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvCollectionCount = Utils.findRequiredViewAsType(source, R.id.tv_collection_count, "field 'tvCollectionCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconSeller = null;
    target.sellerName = null;
    target.levelGrid = null;
    target.ivCredit = null;
    target.ivVip = null;
    target.tvCollectionCount = null;

    this.target = null;
  }
}
