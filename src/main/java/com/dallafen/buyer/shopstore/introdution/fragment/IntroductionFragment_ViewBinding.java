/*
 * Binds IntroductionFragment's annotated view fields to the views with matching ids in its
 * inflated layout, and clears them again on unbind. ButterKnife.bind(this, view) in the fragment
 * finds and constructs this class by its name. The constructor looks up each field's view in the
 * source tree and fails if a view is missing or of the wrong type. unbind nulls every field and
 * the stored target, so the binding can be cleared only once.
 */
package com.dallafen.buyer.shopstore.introdution.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type parameter lets the same binding fill the fields of any IntroductionFragment subclass.
 */
public class IntroductionFragment_ViewBinding<T extends IntroductionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IntroductionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and its
    // description string names the field in that error.
    target.iconSeller = Utils.findRequiredViewAsType(source, R.id.icon_seller, "field 'iconSeller'", RoundedImageView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'sellerName'", TextView.class);
    target.companyIntroduction = Utils.findRequiredViewAsType(source, R.id.company_introduction, "field 'companyIntroduction'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvSellerAddr = Utils.findRequiredViewAsType(source, R.id.tv_seller_addr, "field 'tvSellerAddr'", TextView.class);
    target.tvMoneyRegister = Utils.findRequiredViewAsType(source, R.id.tv_money_register, "field 'tvMoneyRegister'", TextView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvWholewell = Utils.findRequiredViewAsType(source, R.id.tv_wholewell, "field 'tvWholewell'", TextView.class);
    target.grade1 = Utils.findRequiredViewAsType(source, R.id.grade_1, "field 'grade1'", RatingBar.class);
    target.tvServerwell = Utils.findRequiredViewAsType(source, R.id.tv_serverwell, "field 'tvServerwell'", TextView.class);
    target.grade2 = Utils.findRequiredViewAsType(source, R.id.grade_2, "field 'grade2'", RatingBar.class);
    target.tvDescwell = Utils.findRequiredViewAsType(source, R.id.tv_descwell, "field 'tvDescwell'", TextView.class);
    target.grade3 = Utils.findRequiredViewAsType(source, R.id.grade_3, "field 'grade3'", RatingBar.class);
    target.tvSendwell = Utils.findRequiredViewAsType(source, R.id.tv_sendwell, "field 'tvSendwell'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each view reference lets the old view tree be freed while the fragment object lives
    // on.
    target.iconSeller = null;
    target.sellerName = null;
    target.companyIntroduction = null;
    target.tvCompanyName = null;
    target.tvSellerAddr = null;
    target.tvMoneyRegister = null;
    target.tvMode = null;
    target.tvType = null;
    target.tvIndustry = null;
    target.tvWholewell = null;
    target.grade1 = null;
    target.tvServerwell = null;
    target.grade2 = null;
    target.tvDescwell = null;
    target.grade3 = null;
    target.tvSendwell = null;

    this.target = null;
  }
}
