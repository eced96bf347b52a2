/*
 * Turns a list of ForwardModel records into rows for forwarded moments posts. Each row reads the
 * nested post from getForward_friend, but takes its time from the enclosing record. setData only
 * stores the list, so the list redraws only after notifyDataSetChanged. Rows are recycled through
 * a ViewHolder kept in the view tag.
 */
package com.dallafen.buyer.personal.forward.adapter;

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

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.forward.model.ForwardModel;

import java.util.List;

/**
 * Lists forwarded moments posts: first picture, text, seller and when they were forwarded.
 */
public class ForwardFriendAdapter extends BaseAdapter {
    private Context context;
    private List<ForwardModel> data;

    public ForwardFriendAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ForwardModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Zero rows until setData supplies a list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_forward_friend, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Title, store name and picture come from the nested post, while the forward time comes
        // from the outer record.
        FriendCircleModel.DataBean friend = data.get(position).getForward_friend();
        // pictures are separated by semicolons; a video post has none
        if (!TextUtils.isEmpty(friend.getFriendsimg())) {
            // Only the first path is loaded. "a.jpg;b.jpg" loads BASE_IMG_URL + "a.jpg", and a
            // string with no ';' is used whole.
            Glide.with(context).load(NetClient.BASE_IMG_URL + friend.getFriendsimg().split(";")[0])
                    .error(R.mipmap.load_failed)
                    .into(viewHolder.ivFriend);
        } else {
            // The image is reset explicitly because a recycled row would otherwise keep the
            // picture of the row it last showed.
            viewHolder.ivFriend.setImageResource(R.mipmap.place_img);
        }
        viewHolder.tvTitle.setText(friend.getFriendstitle());
        viewHolder.tvStoreName.setText(friend.getStore_name());
        // The 转发于 label precedes the record's time string, unformatted.
        viewHolder.tvTime.setText("转发于 " + data.get(position).getTime());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_friend)
        ImageView ivFriend;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
