/*
 * Binds the six row views of MoreStoreAdapter.ViewHolder by id and releases them again. The
 * constructor finds each id inside source, casts it to the field's type and stores it on the
 * holder. If a view is missing or has another type, it fails with a message naming the field.
 * unbind nulls those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.dallafen.buyer.homepage.adapter;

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

public class MoreStoreAdapter$ViewHolder_ViewBinding<T extends MoreStoreAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MoreStoreAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text is only the description used in the error when the id is absent or the cast
    // fails.
    target.iconSeller = Utils.findRequiredViewAsType(source, R.id.icon_seller, "field 'iconSeller'", RoundedImageView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'sellerName'", TextView.class);
    target.levelGrid = Utils.findRequiredViewAsType(source, R.id.level_grid, "field 'levelGrid'", CustomGridView.class);
    target.ivCredit = Utils.findRequiredViewAsType(source, R.id.iv_credit, "field 'ivCredit'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvCollectionCount = Utils.findRequiredViewAsType(source, R.id.tv_collection_count, "field 'tvCollectionCount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is read into a local first, so the null check and the clearing act on one
    // reference.
    T target = this.target;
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
