/*
 * Renders a flat list of order entries as three kinds of rows: a shop header, a product, and a
 * spec line with quantity and prices. It registers one layout per type and binds each row in
 * convert according to that row's view type. The list mixes three nested bean classes, and each
 * row is cast to the class that matches its type, so an entry whose type disagrees with its class
 * fails with a ClassCastException. Spec rows find their product and shop by walking parent
 * positions through the adapter's data, so each spec must sit below its product and each product
 * below its shop.
 */
package com.dallafen.buyer.personal.order.toevaluate.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.shoplist.orderInfo.ShopActivity;
import com.dallafen.buyer.util.LogUtils;

import java.util.List;
import java.util.Locale;

public class EvalutionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * 店铺信息
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * 商品详情
     */
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * 商品颜色尺码、数量、单价、合计
     */
    public static final int TYPE_LEVEL_2 = 2;

    public EvalutionAdapter(List<MultiItemEntity> mList) {
        super(mList);
        // Each type code is paired with its row layout, so the type an item reports decides which
        // layout it is bound into.
        addItemType(TYPE_LEVEL_0, R.layout.item_shop_store);
        addItemType(TYPE_LEVEL_1, R.layout.item_shop_product_info);
        addItemType(TYPE_LEVEL_2, R.layout.item_shop_size);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MultiItemEntity item) {
        LogUtils.i(holder.getAdapterPosition()+"=" + holder.getItemViewType());
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                OrderModel.DataBean.ChildBeanXX shopModel = (OrderModel.DataBean.ChildBeanXX) item;
                holder.setText(R.id.shop_name, shopModel.getSname());
                break;
            case TYPE_LEVEL_1:
                OrderModel.DataBean.ChildBeanXX.ChildBeanX productModel = (OrderModel.DataBean.ChildBeanXX.ChildBeanX) item;
                holder.setText(R.id.shop_exhibition_title, productModel.getGoodname());
                final int position = holder.getAdapterPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent carries no extras, so the opened screen is not told which
                        // product was tapped.
                        Intent intent = new Intent(mContext, ShopActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                // The image address is the shared base prefix plus the product's relative path; if
                // loading fails, the load_failed placeholder is shown instead.
                Glide.with(mContext).load(NetClient.BASE_IMG_URL + productModel.getGoodimg())
                        .error(R.mipmap.load_failed)
                        .into((ImageView) holder.getView(R.id.shop_exhibition_src));
                break;
            case TYPE_LEVEL_2:
                OrderModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean productSpecialsModel = (OrderModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean) item;
                // 获取父Item
                OrderModel.DataBean.ChildBeanXX.ChildBeanX productX = (OrderModel.DataBean.ChildBeanXX.ChildBeanX) getData().get(getParentPosition(productSpecialsModel)) ;
                OrderModel.DataBean.ChildBeanXX shopX = (OrderModel.DataBean.ChildBeanXX) getData().get(getParentPosition(productX));
                // Quantity and total arrive as strings. Integer.valueOf throws
                // NumberFormatException on a non-integer quantity such as "" or "2.0", and
                // Double.valueOf throws likewise on a bad total.
                int goodnum = Integer.valueOf(productSpecialsModel.getGoodnum());
                // Unit price is total divided by quantity: a total of "29.97" with quantity "3"
                // gives "9.99". A quantity of 0 shows "--" instead of dividing by zero. Formatting
                // uses the device locale, so the decimal mark may be a comma.
                String unitPrice = goodnum == 0 ? "--"
                        : String.format(Locale.getDefault(), "%.2f", Double.valueOf(productSpecialsModel.getNumprice()) / goodnum);
                // The total line shows the raw total string from the bean, not a reformatted
                // number, so it can differ in decimals from the unit price.
                holder.setText(R.id.unit, productSpecialsModel.getGoodnum() + "件")
                        .setText(R.id.color_size, productSpecialsModel.getColor_name()+":" + productSpecialsModel.getSize_name())
                        .setText(R.id.price, "¥" + unitPrice)
                        .setText(R.id.all_price, "合计：¥" + productSpecialsModel.getNumprice());
                break;
            default:
                break;
        }
    }

}
