/*
 * Fills a ListView of stores from MoreStoreModel items: logo, name, credit and VIP badges, a
 * collection count and a grid of level icons. getView reuses recycled row views through the
 * ViewHolder kept in their tag, then sets every view from the item at that position. setData keeps
 * the passed list object itself, so later changes by the caller appear after notifyDataSetChanged.
 */
package com.dallafen.buyer.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.homepage.model.MoreStoreModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.util.DensityUtil;
import com.dallafen.buyer.util.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoreStoreAdapter extends BaseAdapter {
    private List <MoreStoreModel>data;
    private Context context;

    public MoreStoreAdapter(Context context) {
        this.context = context;
    }
    /**
     * No notify here; the caller refreshes the list view.
     */
    public void setData(List<MoreStoreModel> data){
        this.data=data;
    }
    @Override
    public int getCount() {
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has been called with a list that covers position.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view, and its holder is kept in the
        // tag for later reuse.
        if (convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_store_collect,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // An empty logo falls to the default icon branch.
        if (!TextUtils.isEmpty(data.get(position).getLogo())){
            Picasso.with(context).load(NetClient.BASE_IMG_URL+data.get(position).getLogo())
                    .placeholder(R.mipmap.seller_default_icon)
                    .config(Bitmap.Config.RGB_565)
                    .resize(DensityUtil.dp2px(context,80), DensityUtil.dp2px(context,80))
                    .centerCrop()
                    .error(R.mipmap.seller_default_icon)
                    .into(viewHolder.iconSeller);
        }else {
            // Cancels any pending load for this recycled image view so an earlier store's logo
            // cannot land after the default icon is set.
            Picasso.with(context).cancelRequest(viewHolder.iconSeller);
            viewHolder.iconSeller.setImageResource(R.mipmap.seller_default_icon);
        }
        viewHolder.sellerName.setText(data.get(position).getName());

        // Only "1" and "0" change the credit badge; any other value leaves whatever image the
        // reused view already shows.
        if(data.get(position).getIs_believe().equals("1")){
            viewHolder.ivCredit.setImageResource(R.mipmap.credit);
        }else if(data.get(position).getIs_believe().equals("0")){
            viewHolder.ivCredit.setImageResource(R.mipmap.credit_false);
        }

        // A fresh icon adapter is made per bind; with an empty icos string it gets no data.
        LevelImgAdapter imgAdapter=new LevelImgAdapter(context);
        if (!TextUtils.isEmpty(data.get(position).getIcos())){
            // Icons are separated by semicolons, so "a.png;b.png" yields two entries.
            String [] s=data.get(position).getIcos().split(";");
            imgAdapter.setData(s);
        }
        viewHolder.levelGrid.setAdapter(imgAdapter);
        imgAdapter.notifyDataSetChanged();
        // Appending "" makes the argument a string, so setText shows text whatever type getCollect
        // returns.
        viewHolder.tvCollectionCount.setText(data.get(position).getCollect()+"");

        LogUtils.i(data.get(position).getIs_vip()+"测试");
        // Like the credit badge, values other than 1 or 0 leave the previous VIP image in place.
        if(data.get(position).getIs_vip()==1){
            viewHolder.ivVip.setImageResource(R.mipmap.vip);
        }else if(data.get(position).getIs_vip()==0){
            viewHolder.ivVip.setImageResource(R.mipmap.vip_false);
        }
        return convertView;
    }
    /**
     * Fields are filled by ButterKnife.bind from the inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.icon_seller)
        RoundedImageView iconSeller;
        @BindView(R.id.seller_name)
        TextView sellerName;
        @BindView(R.id.level_grid)
        CustomGridView levelGrid;
        @BindView(R.id.iv_credit)
        ImageView ivCredit;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.tv_collection_count)
        TextView tvCollectionCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
