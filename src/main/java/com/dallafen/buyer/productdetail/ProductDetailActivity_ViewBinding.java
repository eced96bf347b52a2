/*
 * Connects the product-detail screen's layout to its activity. The constructor looks up each view
 * by resource id inside a source view hierarchy and stores it in a field of the target activity.
 * For 22 of those views it also attaches a debounced click listener that forwards to the
 * activity's single onClick(View). The views that carry listeners are kept in this object's own
 * fields, because unbind() needs them to remove those listeners after it has nulled the activity's
 * fields. The constructor runs first, unbind() may run only once (a second call throws), and all
 * of it is meant to run on the UI thread.
 */
package com.dallafen.buyer.productdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.customview.CustomListView;
import com.dallafen.buyer.customview.GradationScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

import sbingo.freeradiogroup.FreeRadioGroup;

/**
 * Implements Unbinder so the creator can keep this object and call unbind() when the activity's
 * views go away. Because it is generic over T extending ProductDetailActivity, the same binding
 * serves subclasses of that activity. It assigns the activity's fields directly, so those fields
 * must be reachable from this package.
 */
public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * Holds the activity until unbind(). unbind() checks this for null to detect a repeat call and
   * sets it to null as its final step. It is protected so that a subclass binding that overrides
   * unbind() can reach it.
   */
  protected T target;

  /**
   * Each of these private fields holds a view that received a click listener in the constructor.
   * They exist so unbind() can reach the same view instances to detach those listeners after the
   * activity's own fields have already been nulled.
   */
  private View ivBackView;

  private View ivShopCartView;

  private View tvServiceView;

  private View tvFactoryView;

  private View tvJoinShopCartView;

  private View tvShareView;

  private View rlSelectSizeView;

  private View tvToSellerShopView;

  private View rlGetMoreCommentView;

  private View tvGetMoreCommentView;

  private View llProductView;

  private View llProductDetailView;

  private View llProductParamsView;

  private View llRecommentView;

  private View llAllProductView;

  private View llNewsestView;

  private View tvRetryView;

  private View llCollectView;

  private View llFollowView;

  private View llSelectAreaView;

  /**
   * tvForward and radioButton have a click binding but no matching field on the activity. These
   * two private fields are therefore the only references through which their listeners can later
   * be removed.
   */
  private View tvForwardView;

  private View radioButtonView;

  /**
   * Must run on the main thread, since it reads views and sets listeners. Every id below is
   * searched for under source, and a missing id makes the lookup throw. The layout behind source
   * must therefore contain all of these ids, or construction stops partway with some activity
   * fields already assigned.
   */
  @UiThread
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable. For each click-bound view it holds the found view just long enough
    // to cast it into the activity field, save it for unbind() and attach the listener.
    View view;
    // When the id is not found under source, findRequiredView throws an IllegalStateException
    // instead of returning null. The description string naming the field and method is used only
    // to build that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks the found view against ImageView and throws, naming the field, if the layout
    // puts a different widget type at iv_back. A layout change that swaps widget types therefore
    // fails here at binding time rather than later at use.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Saved before the listener is attached so unbind() can detach it. Without this copy, the view
    // would be reachable only through the activity field, which unbind() nulls first.
    ivBackView = view;
    // DebouncingOnClickListener runs doClick only when no debounced click has been handled since
    // the last main-loop pass. That gate is shared by all such listeners, so two quick taps on
    // different bound views within one pass run only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick with the clicked view as its
        // argument. Telling the 22 sources apart is left to that method. The anonymous class
        // captures target, which is why unbind() removes these listeners.
        target.onClick(p0);
      }
    });
    // Same lookup, cast, save and listen steps as iv_back. The description names both the field
    // and onClick because this id feeds both.
    view = Utils.findRequiredView(source, R.id.iv_shop_cart, "field 'ivShopCart' and method 'onClick'");
    target.ivShopCart = Utils.castView(view, R.id.iv_shop_cart, "field 'ivShopCart'", ImageView.class);
    ivShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which does the lookup and the
    // checked cast in one call. No extra reference is kept here, so unbind() only has to null the
    // activity field for these.
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.ivProductDetail = Utils.findRequiredViewAsType(source, R.id.iv_product_detail, "field 'ivProductDetail'", ImageView.class);
    target.tvProductDetail = Utils.findRequiredViewAsType(source, R.id.tv_product_detail, "field 'tvProductDetail'", TextView.class);
    target.ivProductParams = Utils.findRequiredViewAsType(source, R.id.iv_product_params, "field 'ivProductParams'", ImageView.class);
    target.tvProductParams = Utils.findRequiredViewAsType(source, R.id.tv_product_params, "field 'tvProductParams'", TextView.class);
    target.ivRecomment = Utils.findRequiredViewAsType(source, R.id.iv_recomment, "field 'ivRecomment'", ImageView.class);
    target.tvRecomment = Utils.findRequiredViewAsType(source, R.id.tv_recomment, "field 'tvRecomment'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // tv_service follows the click pattern. Its clicks reach onClick with this TextView as the
    // argument.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_factory, "field 'tvFactory' and method 'onClick'");
    target.tvFactory = Utils.castView(view, R.id.tv_factory, "field 'tvFactory'", TextView.class);
    tvFactoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The collection and attention labels get no listeners here. In this binding, collect and
    // follow clicks arrive through ll_collect and ll_follow further down.
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_join_shop_cart, "field 'tvJoinShopCart' and method 'onClick'");
    target.tvJoinShopCart = Utils.castView(view, R.id.tv_join_shop_cart, "field 'tvJoinShopCart'", TextView.class);
    tvJoinShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast requires the view at id banner to be the library's ConvenientBanner or a subclass
    // of it. Any other widget type fails with the field name in the message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExpressFee = Utils.findRequiredViewAsType(source, R.id.tv_express_fee, "field 'tvExpressFee'", TextView.class);
    target.tvLookCount = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tvLookCount'", TextView.class);
    target.tvSellCount = Utils.findRequiredViewAsType(source, R.id.tv_sell_count, "field 'tvSellCount'", TextView.class);
    target.llOffset = Utils.findRequiredViewAsType(source, R.id.ll_offset, "field 'llOffset'", LinearLayout.class);
    target.tvSelectExpress = Utils.findRequiredViewAsType(source, R.id.tv_select_express, "field 'tvSelectExpress'", TextView.class);
    // A container can be a click target as well. The listener sits on the RelativeLayout itself,
    // so presses inside it that no child consumes reach onClick with the container as the
    // argument.
    view = Utils.findRequiredView(source, R.id.rl_select_size, "field 'rlSelectSize' and method 'onClick'");
    target.rlSelectSize = Utils.castView(view, R.id.rl_select_size, "field 'rlSelectSize'", RelativeLayout.class);
    rlSelectSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconSeller = Utils.findRequiredViewAsType(source, R.id.icon_seller, "field 'iconSeller'", RoundedImageView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'sellerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_seller_shop, "field 'tvToSellerShop' and method 'onClick'");
    target.tvToSellerShop = Utils.castView(view, R.id.tv_to_seller_shop, "field 'tvToSellerShop'", TextView.class);
    tvToSellerShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_get_more_comment, "field 'rlGetMoreComment' and method 'onClick'");
    target.rlGetMoreComment = Utils.castView(view, R.id.rl_get_more_comment, "field 'rlGetMoreComment'", RelativeLayout.class);
    rlGetMoreCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The RatingBar is only bound as a field. This binding attaches nothing to it, so rating
    // changes are not routed to onClick.
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.tv_get_more_comment, "field 'tvGetMoreComment' and method 'onClick'");
    target.tvGetMoreComment = Utils.castView(view, R.id.tv_get_more_comment, "field 'tvGetMoreComment'", TextView.class);
    tvGetMoreCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scroll view and the list and grid views below are the project's own custom classes. The
    // layout must declare those classes, or subclasses of them, at these ids for the casts to
    // pass.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", GradationScrollView.class);
    target.productImgList = Utils.findRequiredViewAsType(source, R.id.product_img_list, "field 'productImgList'", CustomListView.class);
    target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_1, "field 'llBottom1'", LinearLayout.class);
    target.paramsList = Utils.findRequiredViewAsType(source, R.id.params_list, "field 'paramsList'", CustomListView.class);
    target.llBottom2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_2, "field 'llBottom2'", LinearLayout.class);
    target.recommentGrid = Utils.findRequiredViewAsType(source, R.id.recomment_grid, "field 'recommentGrid'", CustomGridView.class);
    target.llBottom3 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_3, "field 'llBottom3'", LinearLayout.class);
    // The four consecutive containers ll_product through ll_recomment each get their own listener.
    // All of them share onClick, which receives whichever container was pressed.
    view = Utils.findRequiredView(source, R.id.ll_product, "field 'llProduct' and method 'onClick'");
    target.llProduct = Utils.castView(view, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    llProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_product_detail, "field 'llProductDetail' and method 'onClick'");
    target.llProductDetail = Utils.castView(view, R.id.ll_product_detail, "field 'llProductDetail'", LinearLayout.class);
    llProductDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_product_params, "field 'llProductParams' and method 'onClick'");
    target.llProductParams = Utils.castView(view, R.id.ll_product_params, "field 'llProductParams'", LinearLayout.class);
    llProductParamsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recomment, "field 'llRecomment' and method 'onClick'");
    target.llRecomment = Utils.castView(view, R.id.ll_recomment, "field 'llRecomment'", LinearLayout.class);
    llRecommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.expressPrice = Utils.findRequiredViewAsType(source, R.id.express_price, "field 'expressPrice'", TextView.class);
    target.llExpressPrice = Utils.findRequiredViewAsType(source, R.id.ll_express_price, "field 'llExpressPrice'", LinearLayout.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.detail_view, "field 'detailView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_all_product, "field 'llAllProduct' and method 'onClick'");
    target.llAllProduct = Utils.castView(view, R.id.ll_all_product, "field 'llAllProduct'", LinearLayout.class);
    llAllProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_newsest, "field 'llNewsest' and method 'onClick'");
    target.llNewsest = Utils.castView(view, R.id.ll_newsest, "field 'llNewsest'", LinearLayout.class);
    llNewsestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rule and money labels come in numbered pairs 1, 2 and 3, and the third pair is bound
    // further down. Adding another pair means adding both a lookup in the constructor and a
    // matching null in unbind().
    target.tvRules1 = Utils.findRequiredViewAsType(source, R.id.tv_rules_1, "field 'tvRules1'", TextView.class);
    target.tvRuleMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_rule_money_1, "field 'tvRuleMoney1'", TextView.class);
    target.tvRules2 = Utils.findRequiredViewAsType(source, R.id.tv_rules_2, "field 'tvRules2'", TextView.class);
    target.tvRuleMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_rule_money_2, "field 'tvRuleMoney2'", TextView.class);
    target.tvAllGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_all_good_count, "field 'tvAllGoodCount'", TextView.class);
    target.tvGoodNewCount = Utils.findRequiredViewAsType(source, R.id.tv_good_new_count, "field 'tvGoodNewCount'", TextView.class);
    target.tvOutStockCount = Utils.findRequiredViewAsType(source, R.id.tv_out_stock_count, "field 'tvOutStockCount'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    // Lookups find views by id whatever their current visibility. Placeholders such as this
    // empty-comment layout are therefore bound even while hidden.
    target.llNoComment = Utils.findRequiredViewAsType(source, R.id.ll_no_comment, "field 'llNoComment'", LinearLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.iconCommentUser = Utils.findRequiredViewAsType(source, R.id.icon_comment_user, "field 'iconCommentUser'", RoundedImageView.class);
    target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.tvCommentDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tvCommentDate'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.llNoDetail = Utils.findRequiredViewAsType(source, R.id.ll_no_detail, "field 'llNoDetail'", LinearLayout.class);
    target.llNoParams = Utils.findRequiredViewAsType(source, R.id.ll_no_params, "field 'llNoParams'", LinearLayout.class);
    target.llNoRecomment = Utils.findRequiredViewAsType(source, R.id.ll_no_recomment, "field 'llNoRecomment'", LinearLayout.class);
    target.tvMixRule = Utils.findRequiredViewAsType(source, R.id.tv_mix_rule, "field 'tvMixRule'", TextView.class);
    target.llMix = Utils.findRequiredViewAsType(source, R.id.ll_mix, "field 'llMix'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.netLessView = Utils.findRequiredViewAsType(source, R.id.net_less_view, "field 'netLessView'", RelativeLayout.class);
    target.imgGrid = Utils.findRequiredViewAsType(source, R.id.img_grid, "field 'imgGrid'", CustomGridView.class);
    target.ivCredit = Utils.findRequiredViewAsType(source, R.id.iv_credit, "field 'ivCredit'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.levelGrid = Utils.findRequiredViewAsType(source, R.id.level_grid, "field 'levelGrid'", CustomGridView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    // ll_collect and ll_follow below use the click pattern. Their TextView and ImageView children
    // were bound earlier as plain fields without listeners.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onClick'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentLevelGrid = Utils.findRequiredViewAsType(source, R.id.comment_level_grid, "field 'commentLevelGrid'", CustomGridView.class);
    target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
    target.expressAddr = Utils.findRequiredViewAsType(source, R.id.express_addr, "field 'expressAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_area, "field 'llSelectArea' and method 'onClick'");
    target.llSelectArea = Utils.castView(view, R.id.ll_select_area, "field 'llSelectArea'", LinearLayout.class);
    llSelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The WebView is held only through this activity field. unbind() nulls the reference and makes
    // no call on the WebView itself.
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.tvGoodDetail = Utils.findRequiredViewAsType(source, R.id.tv_good_detail, "field 'tvGoodDetail'", TextView.class);
    target.tvRules3 = Utils.findRequiredViewAsType(source, R.id.tv_rules_3, "field 'tvRules3'", TextView.class);
    target.tvRuleMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_rule_money_3, "field 'tvRuleMoney3'", TextView.class);
    target.llNewFickle = Utils.findRequiredViewAsType(source, R.id.ll_new_fickle, "field 'llNewFickle'", LinearLayout.class);
    // FreeRadioGroup is a third-party widget type. The cast fails unless the layout declares that
    // class at id group.
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", FreeRadioGroup.class);
    // The description mentions only the method because no activity field is assigned for
    // tv_forward. A missing id still throws, with this text in the message.
    view = Utils.findRequiredView(source, R.id.tv_forward, "method 'onClick'");
    tvForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // radio_button is also bound only for clicks. onClick receives this view, and its id is the
    // only thing separating it from the other sources.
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
    // The local copy shadows the field. That is why the last step has to write this.target
    // explicitly to mark the bindings as cleared.
    T target = this.target;
    // A repeat call finds this.target already nulled by the first call and throws here. It never
    // reaches the stored view fields, which are null by then and would otherwise fail on
    // setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the activity fields in the same order the constructor assigned them, so the activity
    // stops keeping the view tree reachable. Activity code that reads these fields after unbind()
    // will see null.
    target.ivBack = null;
    target.ivShopCart = null;
    target.ivProduct = null;
    target.tvProduct = null;
    target.ivProductDetail = null;
    target.tvProductDetail = null;
    target.ivProductParams = null;
    target.tvProductParams = null;
    target.ivRecomment = null;
    target.tvRecomment = null;
    target.rlTitle = null;
    target.tvService = null;
    target.tvFactory = null;
    target.tvCollection = null;
    target.tvAttention = null;
    target.tvJoinShopCart = null;
    target.banner = null;
    target.tvProductName = null;
    target.tvShare = null;
    target.tvExpressFee = null;
    target.tvLookCount = null;
    target.tvSellCount = null;
    target.llOffset = null;
    target.tvSelectExpress = null;
    target.rlSelectSize = null;
    target.iconSeller = null;
    target.sellerName = null;
    target.tvToSellerShop = null;
    target.rlGetMoreComment = null;
    target.grade = null;
    target.tvGetMoreComment = null;
    target.scrollview = null;
    target.productImgList = null;
    target.llBottom1 = null;
    target.paramsList = null;
    target.llBottom2 = null;
    target.recommentGrid = null;
    target.llBottom3 = null;
    target.llProduct = null;
    target.llProductDetail = null;
    target.llProductParams = null;
    target.llRecomment = null;
    target.llTop = null;
    target.expressPrice = null;
    target.llExpressPrice = null;
    target.detailView = null;
    target.llAllProduct = null;
    target.llNewsest = null;
    target.tvRules1 = null;
    target.tvRuleMoney1 = null;
    target.tvRules2 = null;
    target.tvRuleMoney2 = null;
    target.tvAllGoodCount = null;
    target.tvGoodNewCount = null;
    target.tvOutStockCount = null;
    target.tvFollowCount = null;
    target.llNoComment = null;
    target.tvCommentCount = null;
    target.iconCommentUser = null;
    target.tvCommentName = null;
    target.tvCommentContent = null;
    target.tvCommentDate = null;
    target.llComment = null;
    target.llNoDetail = null;
    target.llNoParams = null;
    target.llNoRecomment = null;
    target.tvMixRule = null;
    target.llMix = null;
    target.tvRetry = null;
    target.netLessView = null;
    target.imgGrid = null;
    target.ivCredit = null;
    target.ivVip = null;
    target.levelGrid = null;
    target.ivCollection = null;
    target.ivAttention = null;
    target.llCollect = null;
    target.llFollow = null;
    target.commentLevelGrid = null;
    target.tvSendAddress = null;
    target.expressAddr = null;
    target.llSelectArea = null;
    target.tvTitle = null;
    target.webContent = null;
    target.tvGoodDetail = null;
    target.tvRules3 = null;
    target.tvRuleMoney3 = null;
    target.llNewFickle = null;
    target.group = null;

    // Listeners are removed from the private copies, so clearing the activity fields first does
    // not get in the way. Setting each listener to null drops the anonymous class that captured
    // target, so these views no longer reference the activity. Each copy is then nulled as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShopCartView.setOnClickListener(null);
    ivShopCartView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvFactoryView.setOnClickListener(null);
    tvFactoryView = null;
    tvJoinShopCartView.setOnClickListener(null);
    tvJoinShopCartView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    rlSelectSizeView.setOnClickListener(null);
    rlSelectSizeView = null;
    tvToSellerShopView.setOnClickListener(null);
    tvToSellerShopView = null;
    rlGetMoreCommentView.setOnClickListener(null);
    rlGetMoreCommentView = null;
    tvGetMoreCommentView.setOnClickListener(null);
    tvGetMoreCommentView = null;
    llProductView.setOnClickListener(null);
    llProductView = null;
    llProductDetailView.setOnClickListener(null);
    llProductDetailView = null;
    llProductParamsView.setOnClickListener(null);
    llProductParamsView = null;
    llRecommentView.setOnClickListener(null);
    llRecommentView = null;
    llAllProductView.setOnClickListener(null);
    llAllProductView = null;
    llNewsestView.setOnClickListener(null);
    llNewsestView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llSelectAreaView.setOnClickListener(null);
    llSelectAreaView = null;
    // tvForward and radioButton are cleared like the rest, even though the activity had no field
    // for either.
    tvForwardView.setOnClickListener(null);
    tvForwardView = null;
    radioButtonView.setOnClickListener(null);
    radioButtonView = null;

    // Cleared last so that a repeat call fails at the check above. The local variable cannot serve
    // that purpose because it disappears when the method returns.
    this.target = null;
  }
}
