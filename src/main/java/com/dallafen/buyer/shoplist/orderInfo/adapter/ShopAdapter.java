/*
 * Binds a flat list of multi-level entries to three row layouts: store headers, product rows and
 * per-size detail rows. The constructor registers one layout per level constant, and the library
 * picks each entry's layout from its item type before calling convert. convert switches on that
 * type and casts the entry to the matching model class, so an entry's item type must agree with
 * its class.
 */
package com.dallafen.buyer.shoplist.orderInfo.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.shoplist.model.StoreModel;
import com.dallafen.buyer.shoplist.orderInfo.ShopActivity;
import com.dallafen.buyer.util.LogUtils;

import java.util.List;

public class ShopAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public ShopAdapter(List<MultiItemEntity> mList) {
        super(mList);
        // Level 0 entries render as store rows, level 1 as product rows and level 2 as size rows.
        addItemType(TYPE_LEVEL_0, R.layout.item_shop_store);
        addItemType(TYPE_LEVEL_1, R.layout.item_shop_product_info);
        addItemType(TYPE_LEVEL_2, R.layout.item_shop_size);
    }

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        LogUtils.i(helper.getAdapterPosition()+"="+helper.getItemViewType());
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                StoreModel storeModel = (StoreModel) item;
                helper.setText(R.id.shop_name, ((StoreModel) item).getStore_name());
                break;
            case TYPE_LEVEL_1:
                helper.setText(R.id.shop_exhibition_title, ((StoreModel.ProductInfo)item).getGood_name());
                int pos = helper.getAdapterPosition();

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens ShopActivity with no extras, so every product row opens the same
                        // screen.
                        Intent intent = new Intent(mContext, ShopActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                // The image URL is the base image address joined with the product's image path; if
                // loading fails, the load_failed image is shown.
                Glide.with(mContext).load(NetClient.BASE_IMG_URL+((StoreModel.ProductInfo)item).getGood_img())
                        .error(R.mipmap.load_failed)
                        .into((ImageView) helper.getView(R.id.shop_exhibition_src));
                // Both branches set visibility because row views are recycled; setting only
                // VISIBLE would leave the badge on a later product not flagged "1".
                if (((StoreModel.ProductInfo)item).getIs_fickle().equals("1")){
                    helper.getView(R.id.status).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.status).setVisibility(View.GONE);
                }
                break;
            case TYPE_LEVEL_2:
                StoreModel.ProductInfo.ProductDeatil productDeatil = (StoreModel.ProductInfo.ProductDeatil) item;
                // getParentPosition walks back to the product entry that owns this size row, then
                // to that product's store entry.
                StoreModel.ProductInfo productInfo1 = (StoreModel.ProductInfo) getData().get(getParentPosition(productDeatil));
                StoreModel storeModel1 = (StoreModel) getData().get(getParentPosition(productInfo1));
                // For example, gnum 2, color 红 and size L show "2件", "红:L", the price after "¥"
                // and the count price after "合计：¥".
                helper.setText(R.id.unit, productDeatil.getGnum()+"件")
                        .setText(R.id.color_size, productDeatil.getColor_name()+":"+productDeatil.getSize_name())
                        .setText(R.id.price,"¥"+  productDeatil.getPrice())
                        .setText(R.id.all_price, "合计：¥"+ productDeatil.getCout_price());

                break;
        }
    }
}
