/*
 * Turns a list of MessageModel into system-message rows with title, time, content and an unread
 * dot. setData only stores the list, so the list redraws only after notifyDataSetChanged is
 * called. getView recycles rows through a ViewHolder kept in the view tag and fills every view
 * from the model at that position.
 */
package com.dallafen.buyer.personal.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.message.model.MessageModel;

import java.util.List;

/**
 * Lists system messages: title, time, content, and a dot while unread.
 */
public class MessageListAdapter extends BaseAdapter {
    private Context context;
    private List<MessageModel> data;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MessageModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A list that was never set shows as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a list has been set and holds this position.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_list, null);
            viewHolder = new ViewHolder(convertView);
            // The tag keeps the holder, so a recycled row skips inflation and binding.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageModel model = data.get(position);
        viewHolder.tvTitle.setText(model.getMsg_title());
        viewHolder.tvTime.setText(model.getAdd_time());
        viewHolder.tvContent.setText(model.getMsg_content());
        // is_read "0" shows the dot. "1", any other value or null hides it, because "0".equals
        // accepts null.
        viewHolder.ivUnread.setVisibility("0".equals(model.getIs_read()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_unread)
        ImageView ivUnread;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
