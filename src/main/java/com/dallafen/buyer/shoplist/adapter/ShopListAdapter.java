/*
 * Drives a shopping-cart list built from StoreModel beans flattened into one list: store header
 * rows, product rows beneath them, and one row for each colour/size line of a product. Store and
 * detail rows register child views with addOnClickListener, so their taps go to the item-child
 * click listener set on the adapter. Product rows open ProductDetailActivity directly. Selection
 * and edit state live on the model beans, and detail rows read their parent product and store by
 * position in getData(). Any change to those flags or quantities therefore needs a rebind of the
 * affected rows to refresh checkmarks and tier prices.
 */
package com.dallafen.buyer.shoplist.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.shoplist.model.StoreModel;
import com.dallafen.buyer.util.ActivityUtils;

import java.util.List;

public class ShopListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    ActivityUtils activityUtils;

    public ShopListAdapter(List<MultiItemEntity> mList, ActivityUtils activityUtils) {
        super(mList);
        addItemType(TYPE_LEVEL_0, R.layout.item_shop_list);
        addItemType(TYPE_LEVEL_1, R.layout.item_shop_product_info);
        addItemType(TYPE_LEVEL_2, R.layout.item_shop_listview_layout);
        this.activityUtils = activityUtils;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                // Hides the divider above the first store header only; every later header shows
                // it.
                if (holder.getAdapterPosition() == 0) {
                    holder.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                final StoreModel storeModel = (StoreModel) item;
                holder.addOnClickListener(R.id.shop_check_whole)
                        .addOnClickListener(R.id.rule)
                        .setText(R.id.shop_name, ((StoreModel) item).getStore_name());
                holder.getAdapterPosition();
                // Both states set the image explicitly because view holders are recycled between
                // stores.
                if (storeModel.isSelected()) {
                    ((ImageView) holder.getView(R.id.shop_check_whole)).setImageResource(R.mipmap.checkbox_selected);
                } else {
                    ((ImageView) holder.getView(R.id.shop_check_whole)).setImageResource(R.mipmap.gray_oval);
                }
                // The toggle reads 完成 (done) while the store is in edit mode and 编辑 (edit)
                // otherwise.
                if (((StoreModel) item).isEdited()) {
                    ((TextView) holder.getView(R.id.shop_edit)).setText("完成");
                } else {
                    ((TextView) holder.getView(R.id.shop_edit)).setText("编辑");
                }
                break;
            case TYPE_LEVEL_1:
                final StoreModel.ProductInfo productInfo =
                        (StoreModel.ProductInfo) item;
                holder.setText(R.id.shop_exhibition_title, productInfo.getGood_name());
                holder.getAdapterPosition();
                // A new listener is set on each bind, so a recycled row captures the product it
                // currently shows and passes that product's good_id to the detail screen.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProductDetailActivity.class);
                        intent.putExtra("good_id", productInfo.getGood_id());
                        mContext.startActivity(intent);
                    }
                });
                // Glide shows the placeholder while the image loads and load_failed if the request
                // fails; the image path is appended to NetClient.BASE_IMG_URL.
                Glide.with(mContext).load(NetClient.BASE_IMG_URL + ((StoreModel.ProductInfo) item).getGood_img())
                        .placeholder(R.mipmap.placeholder)
                        .error(R.mipmap.load_failed)
                        .into((ImageView) holder.getView(R.id.shop_exhibition_src));
                if (((StoreModel.ProductInfo) item).getIs_fickle().equals("1")) {
                    holder.getView(R.id.status).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.status).setVisibility(View.GONE);
                }
                break;
            case TYPE_LEVEL_2:
                StoreModel.ProductInfo.ProductDeatil productDeatil =
                        (StoreModel.ProductInfo.ProductDeatil) item;

                // getParentPosition gives the index of the product row in the flat list, and the
                // same call on that product gives its store row.
                StoreModel.ProductInfo parentProduct =
                        (StoreModel.ProductInfo) getData().get(getParentPosition(productDeatil));

                StoreModel parentStore = (StoreModel) getData().get(getParentPosition(parentProduct));
                // The checkbox, quantity buttons, spec, number and change views report taps
                // through the adapter's item-child click listener rather than handling them here.
                holder.addOnClickListener(R.id.checkbox_item)
                        .addOnClickListener(R.id.shop_button_reduce)
                        .addOnClickListener(R.id.shop_button_plus)
                        .addOnClickListener(R.id.specification)
                        .addOnClickListener(R.id.shop_number)
                        .addOnClickListener(R.id.change_product)
                        .setText(R.id.shop_colour, productDeatil.getColor_name())
                        .setText(R.id.shop_size, productDeatil.getSize_name())
                        .setText(R.id.shop_number, productDeatil.getGnum());


                if (productDeatil.isSelected()) {
                    ((ImageView) holder.getView(R.id.checkbox_item)).setImageResource(R.mipmap.checkbox_selected);
                } else {
                    ((ImageView) holder.getView(R.id.checkbox_item)).setImageResource(R.mipmap.gray_oval);
                }
                // The specification view accepts clicks only while the parent store is in edit
                // mode.
                if (parentStore.isEdited()) {
                    holder.getView(R.id.change_product).setVisibility(View.GONE);
                    holder.getView(R.id.specification).setClickable(true);
                } else {
                    holder.getView(R.id.specification).setClickable(false);
                    holder.getView(R.id.change_product).setVisibility(View.GONE);
                }
                // Sums gnum over the selected sibling lines of the same product to choose the tier
                // price; unselected lines add nothing.
                int seletor_number = 0;
                for (int i = 0; i < parentProduct.getGood_child().size(); i++) {
                    if (parentProduct.getGood_child().get(i).isSelected()) {
                        seletor_number += Integer.valueOf(parentProduct.getGood_child().get(i).getGnum());
                    }
                }
                // Suppose fickle_rule2 is 5 and the selected siblings hold 2 and 3 pieces. Their
                // sum of 5 reaches the rule, so selected lines show fickle_money2 while unselected
                // lines still show fickle_money1. Below the rule, every line shows fickle_money1.
                if (seletor_number >= Integer.valueOf(parentProduct.getFickle_rule2()))
                    if (productDeatil.isSelected()) {
                        holder.setText(R.id.shop_price, "¥" + parentProduct.getFickle_money2());
                    } else {
                        holder.setText(R.id.shop_price, "¥" + parentProduct.getFickle_money1());
                    }
                else {
                    holder.setText(R.id.shop_price, "¥" + parentProduct.getFickle_money1());
                }
                break;
        }
    }


}
