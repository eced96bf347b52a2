/*
 * Binds the home page fragment's views to its fields and sends clicks on nineteen of them to the
 * fragment's single onClick(View). The constructor does every lookup in one pass over the inflated
 * layout and keeps its own reference to each clickable view. unbind() is the matching teardown. It
 * nulls the fragment's view fields, detaches each stored listener and then clears target, so it
 * may run only once per binding.
 */
package com.dallafen.buyer.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CusConvenientBanner;
import com.dallafen.buyer.customview.CusPtrClassicFrameLayout;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.customview.GradationScrollView;

import sbingo.freeradiogroup.FreeRadioGroup;

/**
 * One instance serves one fragment and one inflated view tree; target stays non-null from
 * construction until unbind() succeeds.
 */
public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind() checks it for null to reject a second call.
   */
  protected T target;

  /**
   * These private View fields keep every view that got a click listener, separate from the
   * fragment's own fields. unbind() can then still reach them to detach listeners after it has
   * nulled the fragment's fields.
   */
  private View scannerView;

  private View rlSearchContentView;

  private View adviceView;

  private View llShoeView;

  private View llPantsView;

  private View llUnderwearView;

  private View llSocksView;

  private View llSuitView;

  private View tvGetMoreGoodShopView;

  private View ivAdrView;

  private View llSale1View;

  private View rlSale2View;

  private View llSale3View;

  private View llSale4View;

  private View llSale5View;

  private View llWholesale1View;

  private View llWholesale2View;

  private View llWholesale3View;

  private View radioButtonView;

  /**
   * Must run on the UI thread after the layout is inflated, because it reads views out of source.
   * Any missing id or mismatched type throws here, so a partly bound fragment is never returned.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is not in source, and the
    // description string is placed in that message to name the field and method involved.
    view = Utils.findRequiredView(source, R.id.scanner, "field 'scanner' and method 'onClick'");
    // castView checks the found view against the declared class and fails with the same kind of
    // described error if it does not match.
    target.scanner = Utils.castView(view, R.id.scanner, "field 'scanner'", ImageView.class);
    scannerView = view;
    // Each anonymous listener captures target through the final parameter. That is why unbind()
    // has to remove these listeners as well as null the fields. The debouncing base class drops
    // rapid repeat clicks before doClick forwards the view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this one handler, so the fragment must tell them apart by the
        // view or its id passed in p0.
        target.onClick(p0);
      }
    });
    // Same find, cast, store and listen sequence as the scanner block, here for the search area
    // container.
    view = Utils.findRequiredView(source, R.id.rl_search_content, "field 'rlSearchContent' and method 'onClick'");
    target.rlSearchContent = Utils.castView(view, R.id.rl_search_content, "field 'rlSearchContent'", RelativeLayout.class);
    rlSearchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice, "field 'advice' and method 'onClick'");
    target.advice = Utils.castView(view, R.id.advice, "field 'advice'", ImageView.class);
    adviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five category rows (shoe, pants, underwear, socks, suit) are each bound the same way,
    // and all of them route to onClick.
    view = Utils.findRequiredView(source, R.id.ll_shoe, "field 'llShoe' and method 'onClick'");
    target.llShoe = Utils.castView(view, R.id.ll_shoe, "field 'llShoe'", LinearLayout.class);
    llShoeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pants, "field 'llPants' and method 'onClick'");
    target.llPants = Utils.castView(view, R.id.ll_pants, "field 'llPants'", LinearLayout.class);
    llPantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_underwear, "field 'llUnderwear' and method 'onClick'");
    target.llUnderwear = Utils.castView(view, R.id.ll_underwear, "field 'llUnderwear'", LinearLayout.class);
    llUnderwearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_socks, "field 'llSocks' and method 'onClick'");
    target.llSocks = Utils.castView(view, R.id.ll_socks, "field 'llSocks'", LinearLayout.class);
    llSocksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suit, "field 'llSuit' and method 'onClick'");
    target.llSuit = Utils.castView(view, R.id.ll_suit, "field 'llSuit'", LinearLayout.class);
    llSuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field and no click handler use findRequiredViewAsType, which does the
    // find and the cast in one call and keeps no extra reference.
    target.hotRecycle = Utils.findRequiredViewAsType(source, R.id.hot_recycle, "field 'hotRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_more_good_shop, "field 'tvGetMoreGoodShop' and method 'onClick'");
    target.tvGetMoreGoodShop = Utils.castView(view, R.id.tv_get_more_good_shop, "field 'tvGetMoreGoodShop'", TextView.class);
    tvGetMoreGoodShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodShopGrid = Utils.findRequiredViewAsType(source, R.id.good_shop_grid, "field 'goodShopGrid'", CustomGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_adr, "field 'ivAdr' and method 'onClick'");
    target.ivAdr = Utils.castView(view, R.id.iv_adr, "field 'ivAdr'", ImageView.class);
    ivAdrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Five numbered image and name pairs are bound as plain fields; none of them gets a click
    // listener here.
    target.ivClass1 = Utils.findRequiredViewAsType(source, R.id.iv_class_1, "field 'ivClass1'", ImageView.class);
    target.tvClassName1 = Utils.findRequiredViewAsType(source, R.id.tv_class_name_1, "field 'tvClassName1'", TextView.class);
    target.ivClass2 = Utils.findRequiredViewAsType(source, R.id.iv_class_2, "field 'ivClass2'", ImageView.class);
    target.tvClassName2 = Utils.findRequiredViewAsType(source, R.id.tv_class_name_2, "field 'tvClassName2'", TextView.class);
    target.ivClass3 = Utils.findRequiredViewAsType(source, R.id.iv_class_3, "field 'ivClass3'", ImageView.class);
    target.tvClassName3 = Utils.findRequiredViewAsType(source, R.id.tv_class_name_3, "field 'tvClassName3'", TextView.class);
    target.ivClass4 = Utils.findRequiredViewAsType(source, R.id.iv_class_4, "field 'ivClass4'", ImageView.class);
    target.tvClassName4 = Utils.findRequiredViewAsType(source, R.id.tv_class_name_4, "field 'tvClassName4'", TextView.class);
    target.ivClass5 = Utils.findRequiredViewAsType(source, R.id.iv_class_5, "field 'ivClass5'", ImageView.class);
    target.tvClassName5 = Utils.findRequiredViewAsType(source, R.id.tv_class_name_5, "field 'tvClassName5'", TextView.class);
    target.featureGrid = Utils.findRequiredViewAsType(source, R.id.feature_grid, "field 'featureGrid'", CustomGridView.class);
    // The sale and wholesale entries are cast to ImageView whatever their prefix, so the layout
    // must declare each of these ids as an ImageView or the cast throws.
    view = Utils.findRequiredView(source, R.id.ll_sale_1, "field 'llSale1' and method 'onClick'");
    target.llSale1 = Utils.castView(view, R.id.ll_sale_1, "field 'llSale1'", ImageView.class);
    llSale1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale_2, "field 'rlSale2' and method 'onClick'");
    target.rlSale2 = Utils.castView(view, R.id.rl_sale_2, "field 'rlSale2'", ImageView.class);
    rlSale2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_3, "field 'llSale3' and method 'onClick'");
    target.llSale3 = Utils.castView(view, R.id.ll_sale_3, "field 'llSale3'", ImageView.class);
    llSale3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_4, "field 'llSale4' and method 'onClick'");
    target.llSale4 = Utils.castView(view, R.id.ll_sale_4, "field 'llSale4'", ImageView.class);
    llSale4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_5, "field 'llSale5' and method 'onClick'");
    target.llSale5 = Utils.castView(view, R.id.ll_sale_5, "field 'llSale5'", ImageView.class);
    llSale5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wholesale_1, "field 'llWholesale1' and method 'onClick'");
    target.llWholesale1 = Utils.castView(view, R.id.ll_wholesale_1, "field 'llWholesale1'", ImageView.class);
    llWholesale1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wholesale_2, "field 'llWholesale2' and method 'onClick'");
    target.llWholesale2 = Utils.castView(view, R.id.ll_wholesale_2, "field 'llWholesale2'", ImageView.class);
    llWholesale2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wholesale_3, "field 'llWholesale3' and method 'onClick'");
    target.llWholesale3 = Utils.castView(view, R.id.ll_wholesale_3, "field 'llWholesale3'", ImageView.class);
    llWholesale3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining containers (grids, banner, refresh layout, pager, both tab layouts, scroll
    // view, radio group) are bound without listeners and rely on the fragment for their own setup.
    target.kbGrid = Utils.findRequiredViewAsType(source, R.id.kb_grid, "field 'kbGrid'", CustomGridView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CusConvenientBanner.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", CusPtrClassicFrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tabLayout1 = Utils.findRequiredViewAsType(source, R.id.tab_layout_1, "field 'tabLayout1'", TabLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", GradationScrollView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", FreeRadioGroup.class);
    // The radio button's click is handled by onClick like the others, separately from whatever the
    // enclosing group does.
    view = Utils.findRequiredView(source, R.id.radio_button, "field 'radio_button' and method 'onClick'");
    target.radio_button = Utils.castView(view, R.id.radio_button, "field 'radio_button'", RadioButton.class);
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
    // Called a second time, target is already null, so this throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops it from holding views after the view tree is destroyed.
    // The fields must match the constructor's list exactly.
    target.scanner = null;
    target.rlSearchContent = null;
    target.advice = null;
    target.llShoe = null;
    target.llPants = null;
    target.llUnderwear = null;
    target.llSocks = null;
    target.llSuit = null;
    target.hotRecycle = null;
    target.tvGetMoreGoodShop = null;
    target.goodShopGrid = null;
    target.ivAdr = null;
    target.ivClass1 = null;
    target.tvClassName1 = null;
    target.ivClass2 = null;
    target.tvClassName2 = null;
    target.ivClass3 = null;
    target.tvClassName3 = null;
    target.ivClass4 = null;
    target.tvClassName4 = null;
    target.ivClass5 = null;
    target.tvClassName5 = null;
    target.featureGrid = null;
    target.llSale1 = null;
    target.rlSale2 = null;
    target.llSale3 = null;
    target.llSale4 = null;
    target.llSale5 = null;
    target.llWholesale1 = null;
    target.llWholesale2 = null;
    target.llWholesale3 = null;
    target.kbGrid = null;
    target.banner = null;
    target.pullToRefreshLayout = null;
    target.viewpager = null;
    target.tabLayout = null;
    target.tabLayout1 = null;
    target.llTop = null;
    target.scrollView = null;
    target.group = null;
    target.radio_button = null;

    // Removing each listener drops the captured reference to target from the view side. The
    // private reference is nulled afterwards, so a second pass would find nothing to touch.
    scannerView.setOnClickListener(null);
    scannerView = null;
    rlSearchContentView.setOnClickListener(null);
    rlSearchContentView = null;
    adviceView.setOnClickListener(null);
    adviceView = null;
    llShoeView.setOnClickListener(null);
    llShoeView = null;
    llPantsView.setOnClickListener(null);
    llPantsView = null;
    llUnderwearView.setOnClickListener(null);
    llUnderwearView = null;
    llSocksView.setOnClickListener(null);
    llSocksView = null;
    llSuitView.setOnClickListener(null);
    llSuitView = null;
    tvGetMoreGoodShopView.setOnClickListener(null);
    tvGetMoreGoodShopView = null;
    ivAdrView.setOnClickListener(null);
    ivAdrView = null;
    llSale1View.setOnClickListener(null);
    llSale1View = null;
    rlSale2View.setOnClickListener(null);
    rlSale2View = null;
    llSale3View.setOnClickListener(null);
    llSale3View = null;
    llSale4View.setOnClickListener(null);
    llSale4View = null;
    llSale5View.setOnClickListener(null);
    llSale5View = null;
    llWholesale1View.setOnClickListener(null);
    llWholesale1View = null;
    llWholesale2View.setOnClickListener(null);
    llWholesale2View = null;
    llWholesale3View.setOnClickListener(null);
    llWholesale3View = null;
    radioButtonView.setOnClickListener(null);
    radioButtonView = null;

    // Cleared last, so the guard at the top only trips once every field and listener above has
    // been released.
    this.target = null;
  }
}
