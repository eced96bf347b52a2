package com.dallafen.buyer.personal.order.orderdetail.express.adapter;

import android.content.Context;

import com.dallafen.buyer.R;

import java.util.List;

/**
 * One row per logistics step: its time. Rows are 230px high, the spacing LookupExpressActivity gives the TimeLineView.
 */
public class ExpressTimeAdapter extends ExpressMessageAdapter {

    public ExpressTimeAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_express_time, R.id.tv_time);
    }
}
