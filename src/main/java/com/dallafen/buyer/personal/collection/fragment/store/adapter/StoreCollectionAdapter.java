/*
 * Turns a list of CollectionModel into rows for a ListView, one per collected store, showing the
 * logo, name, credit and VIP badges, level icons and collect count. Rows are recycled: a
 * ViewHolder is built when a row is first inflated and is kept as the view's tag for reuse. The
 * list is supplied through setData and is not copied.
 */
package com.dallafen.buyer.personal.collection.fragment.store.adapter;

import android.content.Context;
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
import com.dallafen.buyer.homepage.adapter.LevelImgAdapter;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.collection.model.CollectionModel;
import com.dallafen.buyer.util.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StoreCollectionAdapter extends BaseAdapter {
    private List<CollectionModel> data;
    private Context context;
    public StoreCollectionAdapter(Context context) {
        this.context=context;
    }

    public void setData(List<CollectionModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Before setData has been called the list is null, so the ListView sees zero rows and
        // never calls getView.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters of the row layout are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_collect, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A non-empty logo is treated as a path appended to the image base URL. An empty or null
        // one shows the default user icon.
        if (!TextUtils.isEmpty(data.get(position).getLogo())) {
            Picasso.with(context).load(NetClient.BASE_IMG_URL + data.get(position).getLogo()).into(viewHolder.iconSeller);
        } else {
            viewHolder.iconSeller.setImageResource(R.mipmap.user_icon_normal);
        }
        viewHolder.sellerName.setText(data.get(position).getName());
        // Values other than "1" or "0" leave whatever image a recycled row showed before.
        if ("1".equals(data.get(position).getIs_believe())) {
            viewHolder.ivCredit.setImageResource(R.mipmap.credit);
        } else if ("0".equals(data.get(position).getIs_believe())) {
            viewHolder.ivCredit.setImageResource(R.mipmap.credit_false);
        }
        // A fresh level adapter is created for each bound row. If level_img is empty it gets no
        // data.
        LevelImgAdapter levelImgAdapter = new LevelImgAdapter(context);
        if (!TextUtils.isEmpty(data.get(position).getLevel_img())) {
            // Icons are separated by semicolons, so "a.png;b.png" gives two entries.
            String[] level = data.get(position).getLevel_img().split(";");
            LogUtils.i(level.toString());
            levelImgAdapter.setData(level);
        }
        viewHolder.levelGrid.setAdapter(levelImgAdapter);
        levelImgAdapter.notifyDataSetChanged();

        // Appending "" turns the count into text. A bare int would be taken by setText as a
        // resource id.
        viewHolder.tvCollectionCount.setText(data.get(position).getCollects()+"");
        // As with the credit badge, is_vip values other than 1 or 0 keep the image from a recycled
        // row.
        if(data.get(position).getIs_vip()==1){
            viewHolder.ivVip.setImageResource(R.mipmap.vip);
        }else if(data.get(position).getIs_vip()==0){
            viewHolder.ivVip.setImageResource(R.mipmap.vip_false);
        }
        return convertView;
    }

    static

    class ViewHolder {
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
