/*
 * Binds a list of strings to list rows, one string per row, through a row layout and a text view
 * id fixed at construction. The public constructor uses the message row layout. The protected one
 * lets a subclass pass its own layout and text id and keep the same binding, so the two ids must
 * belong together. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.dallafen.buyer.personal.order.orderdetail.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.buyer.R;

import java.util.List;

/**
 * One row per logistics step: its message. Rows are 230px high, the spacing LookupExpressActivity gives the TimeLineView.
 */
public class ExpressMessageAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private int layoutId;
    /**
     * textId is looked up inside each inflated layoutId row, so it has to name a TextView in that
     * layout.
     */
    private int textId;

    public ExpressMessageAdapter(Context context, List<String> list) {
        this(context, list, R.layout.item_express_message, R.id.tv_message);
    }

    protected ExpressMessageAdapter(Context context, List<String> list, int layoutId, int textId) {
        this.context = context;
        // The list is held by reference, not copied, so changes to it show only after the owner
        // calls notifyDataSetChanged.
        this.list = list;
        this.layoutId = layoutId;
        this.textId = textId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.tvMessage = (TextView) convertView.findViewById(textId);
            // The holder goes into the tag so a recycled row skips findViewById; the else branch
            // relies on every row having been built through this path.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvMessage.setText(list.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView tvMessage;
    }
}
