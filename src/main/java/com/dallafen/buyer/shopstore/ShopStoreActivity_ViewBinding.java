/*
 * Binds the views of a store page layout onto fields of a ShopStoreActivity and routes clicks on
 * eleven of them to the activity's single onClick(View) method. The constructor looks up each view
 * by id in the given root and casts it to the field's declared type. For each clickable view it
 * keeps the view in a private field and attaches a debouncing listener. unbind later reverses all
 * of that. Construct once per inflated layout on the UI thread and call unbind at most once; after
 * unbinding, the target's view fields are null.
 */
package com.dallafen.buyer.shopstore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import sbingo.freeradiogroup.FreeRadioGroup;

/**
 * Generic over subclasses of ShopStoreActivity so the same lookups fill inherited fields; the
 * target's bound fields and onClick(View) must be reachable from this package.
 */
public class ShopStoreActivity_ViewBinding<T extends ShopStoreActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as cleared and makes a second
   * unbind throw.
   */
  protected T target;

  /**
   * Each of these private View fields keeps one clickable view only so unbind can detach its
   * listener, even though unbind nulls the target's own fields first.
   */
  private View titleBackView;

  private View titleColletionView;

  private View tvAttentionStoreView;

  private View llAllProductView;

  private View llNewsestProductView;

  private View llAllSortView;

  private View llCompanyInfoView;

  private View llContactServiceView;

  private View titleSearchView;

  private View ivAttentionView;

  /**
   * Held only for its listener: the radio_button view has no matching field on the target, so
   * unbind clears nothing for it there.
   */
  private View radioButtonView;

  /**
   * Runs every lookup eagerly against source. The first id that is missing from the layout, or
   * whose view is of the wrong class, stops binding with an exception naming the field. Fields
   * assigned before that point stay set.
   */
  @UiThread
  public ShopStoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView, rather than one typed lookup, keeps the untyped View
    // so the listener can be attached and the view retained; the description string appears only
    // in failure messages.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled and reset, so a double tap does not run onClick twice. Every clickable view forwards
    // the clicked view itself, letting the activity switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_colletion, "field 'titleColletion' and method 'onClick'");
    target.titleColletion = Utils.castView(view, R.id.title_colletion, "field 'titleColletion'", ImageView.class);
    titleColletionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views need no listener, so the typed lookup sets the field directly and nothing
    // is retained in this class.
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
    target.iconSeller = Utils.findRequiredViewAsType(source, R.id.icon_seller, "field 'iconSeller'", ImageView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'sellerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attention_store, "field 'tvAttentionStore' and method 'onClick'");
    target.tvAttentionStore = Utils.castView(view, R.id.tv_attention_store, "field 'tvAttentionStore'", TextView.class);
    tvAttentionStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_product, "field 'llAllProduct' and method 'onClick'");
    target.llAllProduct = Utils.castView(view, R.id.ll_all_product, "field 'llAllProduct'", LinearLayout.class);
    llAllProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_newsest_product, "field 'llNewsestProduct' and method 'onClick'");
    target.llNewsestProduct = Utils.castView(view, R.id.ll_newsest_product, "field 'llNewsestProduct'", LinearLayout.class);
    llNewsestProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.storeProductGrid = Utils.findRequiredViewAsType(source, R.id.store_product_grid, "field 'storeProductGrid'", CustomGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_all_sort, "field 'llAllSort' and method 'onClick'");
    target.llAllSort = Utils.castView(view, R.id.ll_all_sort, "field 'llAllSort'", LinearLayout.class);
    llAllSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_info, "field 'llCompanyInfo' and method 'onClick'");
    target.llCompanyInfo = Utils.castView(view, R.id.ll_company_info, "field 'llCompanyInfo'", LinearLayout.class);
    llCompanyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_service, "field 'llContactService' and method 'onClick'");
    target.llContactService = Utils.castView(view, R.id.ll_contact_service, "field 'llContactService'", LinearLayout.class);
    llContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_search, "field 'titleSearch' and method 'onClick'");
    target.titleSearch = Utils.castView(view, R.id.title_search, "field 'titleSearch'", ImageView.class);
    titleSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.levelGrid = Utils.findRequiredViewAsType(source, R.id.level_grid, "field 'levelGrid'", CustomGridView.class);
    target.ivCredit = Utils.findRequiredViewAsType(source, R.id.iv_credit, "field 'ivCredit'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
    target.tvNewCount = Utils.findRequiredViewAsType(source, R.id.tv_new_count, "field 'tvNewCount'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'ivAttention' and method 'onClick'");
    target.ivAttention = Utils.castView(view, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    ivAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", FreeRadioGroup.class);
    // Looked up only for its click handler; its description names no field and the view is never
    // cast, so any View class is accepted at this id.
    view = Utils.findRequiredView(source, R.id.radio_button, "method 'onClick'");
    radioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the last step of unbind sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops the activity's references to the view tree; code in the
    // activity that runs after unbind must expect these fields to be null.
    target.titleBack = null;
    target.titleColletion = null;
    target.ivStore = null;
    target.iconSeller = null;
    target.sellerName = null;
    target.tvAttentionStore = null;
    target.llAllProduct = null;
    target.llNewsestProduct = null;
    target.storeProductGrid = null;
    target.llAllSort = null;
    target.llCompanyInfo = null;
    target.llContactService = null;
    target.pullToRefreshLayout = null;
    target.titleSearch = null;
    target.levelGrid = null;
    target.ivCredit = null;
    target.ivVip = null;
    target.tvAllCount = null;
    target.tvNewCount = null;
    target.tvOrderNumber = null;
    target.tvCollectNum = null;
    target.titleName = null;
    target.ivAttention = null;
    target.tvCollection = null;
    target.rlNoData = null;
    target.group = null;

    // Listeners are removed because each anonymous listener captures target; leaving one attached
    // would keep the activity reachable from any view that outlives it.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleColletionView.setOnClickListener(null);
    titleColletionView = null;
    tvAttentionStoreView.setOnClickListener(null);
    tvAttentionStoreView = null;
    llAllProductView.setOnClickListener(null);
    llAllProductView = null;
    llNewsestProductView.setOnClickListener(null);
    llNewsestProductView = null;
    llAllSortView.setOnClickListener(null);
    llAllSortView = null;
    llCompanyInfoView.setOnClickListener(null);
    llCompanyInfoView = null;
    llContactServiceView.setOnClickListener(null);
    llContactServiceView = null;
    titleSearchView.setOnClickListener(null);
    titleSearchView = null;
    ivAttentionView.setOnClickListener(null);
    ivAttentionView = null;
    radioButtonView.setOnClickListener(null);
    radioButtonView = null;

    // Cleared last; this is the flag the check at the top of unbind tests.
    this.target = null;
  }
}
