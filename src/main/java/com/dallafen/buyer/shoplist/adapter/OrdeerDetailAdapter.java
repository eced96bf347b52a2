/*
 * Renders an order as a flat three-level list: a store row, the product rows under it, and one row
 * for each colour/size line of a product, with each level mapped to its own layout in the
 * constructor. convert switches on the view type and casts the item to the matching OrderModel
 * bean, so each entity's item type must agree with the constant its bean is registered under.
 * Detail rows find their product and store by walking back through getParentPosition in the same
 * data list, so parents must come before their children in getData().
 */
package com.dallafen.buyer.shoplist.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.List;

public class OrdeerDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    /**
     * Counts detail-row bindings for logging only; it grows on every bind, including rebinds of
     * recycled rows.
     */
    int count=0;

    public OrdeerDetailAdapter(List<MultiItemEntity> mList) {
        super(mList);
        addItemType(TYPE_LEVEL_0, R.layout.item_shop_store);
        addItemType(TYPE_LEVEL_1, R.layout.item_shop_product_info);
        addItemType(TYPE_LEVEL_2, R.layout.item_shop_size);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                OrderModel.DataBean.ChildBeanXX store =
                        (OrderModel.DataBean.ChildBeanXX) item;
                holder.setText(R.id.shop_name, store.getSname());
                break;
            case TYPE_LEVEL_1:
                OrderModel.DataBean.ChildBeanXX.ChildBeanX productInfo =
                        (OrderModel.DataBean.ChildBeanXX.ChildBeanX) item;
                holder.setText(R.id.shop_exhibition_title, productInfo.getGoodname());
                holder.getAdapterPosition();
                Glide.with(mContext).load(NetClient.BASE_IMG_URL + productInfo.getGoodimg())
                        .error(R.mipmap.load_failed)
                        .into((ImageView) holder.getView(R.id.shop_exhibition_src));
                // Shows the status marker only when is_fickle is exactly the string "1"; any other
                // string hides it.
                if(productInfo.getIs_fickle().equals("1")){
                    holder.getView(R.id.status).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.status).setVisibility(View.GONE);
                }
                break;
            case TYPE_LEVEL_2:
                LogUtils.i("adapter="+(++count));
                OrderModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean productDeatil =
                        (OrderModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean) item;

                // The product's position comes from the detail row, and the store's position comes
                // from that product.
                OrderModel.DataBean.ChildBeanXX.ChildBeanX parentProduct =
                        (OrderModel.DataBean.ChildBeanXX.ChildBeanX) getData().get(getParentPosition(productDeatil));

                OrderModel.DataBean.ChildBeanXX parentStore =
                        (OrderModel.DataBean.ChildBeanXX) getData().get(getParentPosition(parentProduct));
                // price stays empty when there is no change, so the hidden label is also given
                // empty text.
                String price="";
                // The difference between subtotal and numprice picks the change label. Subtotal
                // 120 against numprice 100 gives +20, shown in red with 涨 (rise). Subtotal 80
                // against 100 gives -20, shown as 20 in green with 降 (fall). Equal values hide the
                // label.
                double changePrice=Double.valueOf(productDeatil.getSubtotal())-Double.valueOf(productDeatil.getNumprice());
                if(changePrice==0){
                    holder.getView(R.id.change_price).setVisibility(View.GONE);
                } else if(changePrice>0) {
                    holder.getView(R.id.change_price).setVisibility(View.VISIBLE);
                    price = "<font color='#ff0000'>(涨</font>" + StringUtils.formatStringToDecimals(changePrice) + ")";
                } else if(changePrice<0) {
                    holder.getView(R.id.change_price).setVisibility(View.VISIBLE);
                    price = "<font color='#1dab1b'>(降</font>" + StringUtils.formatStringToDecimals(Math.abs(changePrice)) + ")";
                }
                // Unit price is numprice divided by goodnum as doubles, so numprice 100 over 4
                // pieces shows ¥25.0. Both strings must parse as numbers, or valueOf throws
                // NumberFormatException.
                holder.setText(R.id.unit, productDeatil.getGoodnum() +"件")
                        .setText(R.id.color_size, productDeatil.getColor_name() + ":" + productDeatil.getSize_name())
                        .setText(R.id.price, "¥" + (Double.valueOf(productDeatil.getNumprice())/Integer.valueOf(productDeatil.getGoodnum())))
                        .setText(R.id.all_price, "合计：¥" + productDeatil.getSubtotal())
                        .setText(R.id.change_price, Html.fromHtml(price));

                break;
        }
    }
}
