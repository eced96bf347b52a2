/*
 * Connects LookupExpressActivity's annotated fields and its click handler to the views in the
 * inflated layout, then releases them. The constructor looks up each id under source, checks its
 * type and assigns it straight to the target's fields, so those fields must not be private. The
 * title_back and ll_nodata views also get click listeners that forward to target.onClick. unbind
 * reverses every assignment, and it can run only once for each binding.
 */
package com.dallafen.buyer.personal.order.orderdetail.express;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomListView;
import com.dallafen.buyer.customview.TimeLineView;

/**
 * Typed on T, so a subclass of LookupExpressActivity can be bound with the same code.
 */
public class LookupExpressActivity_ViewBinding<T extends LookupExpressActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the title_back click listener.
     */
    private View view2131689633;

    /**
     * Kept so unbind can detach the ll_nodata click listener.
     */
    private View view2131689826;

    @UiThread
    public LookupExpressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with the given description when the id is
        // missing under source, so a layout lacking any of these ids fails while binding instead
        // of leaving a null field.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        // castView checks the found view against ImageView and throws IllegalStateException naming
        // the field if the type does not match.
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        view2131689633 = view;
        // The debouncing listener drops repeat clicks that arrive before the previous click's
        // reset has run, so rapid taps on the back button reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each remaining field uses findRequiredViewAsType, which does the lookup and the type
        // check together.
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
        // line is bound as a plain View, so only its presence is checked, not its type.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tvExpressName'", TextView.class);
        target.waybillNumber = Utils.findRequiredViewAsType(source, R.id.waybill_number, "field 'waybillNumber'", TextView.class);
        target.llWaybill = Utils.findRequiredViewAsType(source, R.id.ll_waybill, "field 'llWaybill'", LinearLayout.class);
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
        target.imgCart = Utils.findRequiredViewAsType(source, R.id.img_cart, "field 'imgCart'", ImageView.class);
        target.shopDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.shop_delivery_address, "field 'shopDeliveryAddress'", RelativeLayout.class);
        target.shoppingList = Utils.findRequiredViewAsType(source, R.id.shopping_list, "field 'shoppingList'", RecyclerView.class);
        target.ivNewProduct = Utils.findRequiredViewAsType(source, R.id.iv_new_product, "field 'ivNewProduct'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvExpressId = Utils.findRequiredViewAsType(source, R.id.tv_express_id, "field 'tvExpressId'", TextView.class);
        target.tvSortCount = Utils.findRequiredViewAsType(source, R.id.tv_sort_count, "field 'tvSortCount'", TextView.class);
        target.tvProductColor = Utils.findRequiredViewAsType(source, R.id.tv_product_color, "field 'tvProductColor'", TextView.class);
        target.tvProductSize = Utils.findRequiredViewAsType(source, R.id.tv_product_size, "field 'tvProductSize'", TextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
        target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
        target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
        target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        // ll_nodata is bound as a TextView and also forwards clicks to onClick, where the activity
        // requests the tracking data again.
        view = Utils.findRequiredView(source, R.id.ll_nodata, "field 'llNodata' and method 'onClick'");
        target.llNodata = Utils.castView(view, R.id.ll_nodata, "field 'llNodata'", TextView.class);
        view2131689826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.timeList = Utils.findRequiredViewAsType(source, R.id.time_list, "field 'timeList'", CustomListView.class);
        target.timeLine = Utils.findRequiredViewAsType(source, R.id.time_line, "field 'timeLine'", TimeLineView.class);
        target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", CustomListView.class);
        target.logisticsInfo = Utils.findRequiredViewAsType(source, R.id.logistics_info, "field 'logisticsInfo'", LinearLayout.class);
    }

    /**
     * Any subclass that overrides unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the null check guard a repeat call: after the first unbind
        // this.target is null, so a second call throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each view field stops the activity from holding on to the view tree after
        // unbinding.
        target.titleBack = null;
        target.tvBack = null;
        target.titleName = null;
        target.titleRight = null;
        target.titleRightImg = null;
        target.line = null;
        target.tvExpressName = null;
        target.waybillNumber = null;
        target.llWaybill = null;
        target.orderNumber = null;
        target.imgCart = null;
        target.shopDeliveryAddress = null;
        target.shoppingList = null;
        target.ivNewProduct = null;
        target.tvProductName = null;
        target.tvExpressId = null;
        target.tvSortCount = null;
        target.tvProductColor = null;
        target.tvProductSize = null;
        target.tvProductPrice = null;
        target.tvProductCount = null;
        target.llProduct = null;
        target.tvCancelOrder = null;
        target.rlBottom = null;
        target.llNodata = null;
        target.timeList = null;
        target.timeLine = null;
        target.messageList = null;
        target.logisticsInfo = null;

        // Listeners are cleared before the references are dropped, so these views no longer call
        // back into the target.
        view2131689633.setOnClickListener(null);
        view2131689633 = null;
        view2131689826.setOnClickListener(null);
        view2131689826 = null;

        // Cleared last; this is what makes a second unbind throw.
        this.target = null;
    }
}
