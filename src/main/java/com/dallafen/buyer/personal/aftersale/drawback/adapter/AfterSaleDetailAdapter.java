/*
 * Binds the three-level after-sale detail tree (shop, product, and colour/size line) to a
 * BaseMultiItemQuickAdapter, inflating one layout per item type. The flat data list holds nested
 * DrawBackListModel beans, and convert casts each item to the bean class for its type. Size rows
 * look up their parent product in the same list to show its unit price. They also compute the
 * difference between subtotal and base price and render it as coloured HTML.
 */
package com.dallafen.buyer.personal.aftersale.drawback.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.aftersale.drawback.model.DrawBackListModel;
import com.dallafen.buyer.util.StringUtils;

import java.util.List;

public class AfterSaleDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public AfterSaleDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each item's type must be one of these constants. The matching layout is inflated for it,
        // and convert casts on the same value, so a bean reporting the wrong type fails the cast.
        addItemType(TYPE_LEVEL_0, R.layout.item_shop_store);
        addItemType(TYPE_LEVEL_1, R.layout.item_shop_product_info);
        addItemType(TYPE_LEVEL_2, R.layout.item_shop_size);
    }


    /**
     * The type values follow nesting depth: 0 for shop, 1 for product, 2 for colour/size line.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                DrawBackListModel.DataBean.ChildBeanXX orderCarShopModel = (DrawBackListModel.DataBean.ChildBeanXX) item;
                holder.setText(R.id.shop_name, orderCarShopModel.getSname());
                break;
            case TYPE_LEVEL_1:
                DrawBackListModel.DataBean.ChildBeanXX.ChildBeanX orderCarProductInfoModel = (DrawBackListModel.DataBean.ChildBeanXX.ChildBeanX) item;
                holder.setText(R.id.shop_exhibition_title, orderCarProductInfoModel.getGoodname());
                holder.getAdapterPosition();
                holder.getView(R.id.status).setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(NetClient.BASE_IMG_URL + orderCarProductInfoModel.getGoodimg())
                        .error(R.mipmap.load_failed)
                        .into((ImageView) holder.getView(R.id.shop_exhibition_src));
                break;
            case TYPE_LEVEL_2:
                DrawBackListModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean orderCarProuctDetailModel = (DrawBackListModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean) item;
                // getParentPosition finds the enclosing product entry in getData(), and the price
                // label uses that product's goodprice.
                DrawBackListModel.DataBean.ChildBeanXX.ChildBeanX orderCarProductInfoModel1 = (DrawBackListModel.DataBean.ChildBeanXX.ChildBeanX) getData().get(getParentPosition(orderCarProuctDetailModel));
                // 小计与原价之差：正为涨价，负为降价
                double changeprice = Double.valueOf(orderCarProuctDetailModel.getSubtotal()) - Double.valueOf(orderCarProuctDetailModel.getNumprice());
                // Stays empty when the price is unchanged. change_price is hidden in that case and
                // receives empty text from Html.fromHtml.
                String price = "";
                if (changeprice == 0) {
                    holder.getView(R.id.change_price).setVisibility(View.GONE);
                } else if (changeprice > 0) {
                    holder.getView(R.id.change_price).setVisibility(View.VISIBLE);
                    price = "<font color='#ff0000'>(涨</font>" + StringUtils.formatStringToDecimals(changeprice) + ")";
                } else if (changeprice < 0) {
                    holder.getView(R.id.change_price).setVisibility(View.VISIBLE);
                    price = "<font color='#1dab1b'>(降</font>" + StringUtils.formatStringToDecimals(Math.abs(changeprice)) + ")";
                }
                holder.setText(R.id.unit, orderCarProuctDetailModel.getGoodnum() + "件")
                        .setText(R.id.color_size, orderCarProuctDetailModel.getColor_name() + ":" + orderCarProuctDetailModel.getSize_name())
                        .setText(R.id.price, "¥" + orderCarProductInfoModel1.getGoodprice())
                        .setText(R.id.all_price, "合计：¥" + orderCarProuctDetailModel.getSubtotal())
                        .setText(R.id.change_price, Html.fromHtml(price));

                break;
            default:
                break;
        }
    }
}
