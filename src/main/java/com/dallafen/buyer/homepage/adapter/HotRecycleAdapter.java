/*
 * Binds HomeHotModel items to RecyclerView rows that each show an image, a price and a name. The
 * image comes from NetClient.BASE_IMG_URL plus the item's image path, loaded through Picasso. The
 * login flag that decides between the real price and asterisks is read from preferences only
 * inside setData, so a change in login state shows up only after the next setData call. Row clicks
 * pass the holder's last bound position to the optional ItemOnClickListener.
 */
package com.dallafen.buyer.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.homepage.model.HomeHotModel;
import com.dallafen.buyer.homepage.view.ItemOnClickListener;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.util.DensityUtil;
import com.dallafen.buyer.util.PreferencesUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotRecycleAdapter extends RecyclerView.Adapter<HotRecycleAdapter.MyHotScienceViewHolder> {
    private Context context;
    private List<HomeHotModel> data;
    private ItemOnClickListener itemOnClickListener;
    /**
     * Stays false until setData runs, so every price is masked if rows are bound before any data
     * is set.
     */
    private boolean isLogin;
    /**
     * Only swaps the list and rereads the login flag; the caller must call notifyDataSetChanged
     * for rows to redraw.
     */
    public void setData(List<HomeHotModel> data) {
        this.data = data;
        //判断用户是否已登录，未登录时商品价格显示为要登录才可见
        isLogin= PreferencesUtils.getBoolean(context,"isLogin");
    }

    public HotRecycleAdapter(Context context) {
        this.context = context;

    }

    @Override
    public MyHotScienceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_hot_recomment_home,parent,false);
        MyHotScienceViewHolder holder=new MyHotScienceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyHotScienceViewHolder holder, int position) {
        // Stored on the holder because the click listener is created once in the holder
        // constructor and must report whichever row the holder currently shows.
        holder.position=position;
        // The image is resized from 100 by 120 dp, converted to pixels, and center-cropped;
        // RGB_565 uses two bytes per pixel instead of four, with no alpha.
        Picasso.with(context).load(NetClient.BASE_IMG_URL +data.get(position).getImg())

                .resize(DensityUtil.dp2px(context,100), DensityUtil.dp2px(context,120))
                .centerCrop()
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.placeholder)
                .error(R.mipmap.error_img)
                .into(holder.iv_show);
        if (isLogin){
            holder.tv_price.setText(data.get(position).getMoney());
        }else {
            holder.tv_price.setText("***");
        }

        holder.tv_sort.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, so the RecyclerView can be attached before data
        // arrives.
        return data == null ? 0 : data.size();
    }
    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener){
        this.itemOnClickListener=itemOnClickListener;
    }
    class MyHotScienceViewHolder extends  RecyclerView.ViewHolder{
        private final LinearLayout ll_item;
        private final ImageView iv_show;
        private final TextView tv_price;
        private final TextView tv_sort;
        private final TextView tv_mix;
        /**
         * Rewritten on every bind, since holders are recycled across positions.
         */
        int position;
        public MyHotScienceViewHolder(View itemView) {
            super(itemView);
            ll_item= (LinearLayout) itemView.findViewById(R.id.ll_item);
            iv_show= (ImageView) itemView.findViewById(R.id.iv_show);
            tv_price= (TextView) itemView.findViewById(R.id.tv_price);
            tv_sort= (TextView) itemView.findViewById(R.id.tv_sort);
            tv_mix= (TextView) itemView.findViewById(R.id.tv_mix);
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before a listener is registered are ignored.
                    if (itemOnClickListener!=null){
                        itemOnClickListener.onClick(position);
                    }
                }
            });
        }
    }
}
