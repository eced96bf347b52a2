/*
 * Turns a list of FundDetailModel into rows: a behavior label, the deal time, a signed amount and
 * a status label. The two private lookups turn code strings into the labels shown. The amount's
 * sign and color come from the type code. setData only stores the list, so the list redraws only
 * after notifyDataSetChanged. Rows are recycled through a tagged ViewHolder.
 */
package com.dallafen.buyer.personal.funds_management.deatil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.funds_management.model.FundDetailModel;

import java.util.List;

/**
 * Lists fund movements: what it was, when, the signed amount and its state.
 */
public class MoneyDetailAdapter extends BaseAdapter {
    private Context context;
    private List<FundDetailModel> data;

    public MoneyDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FundDetailModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // No list set means zero rows.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_money_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FundDetailModel model = data.get(position);
        // The behavior code is turned into a label by behaviorName below.
        viewHolder.tvBehavior.setText(behaviorName(model.getBehavior()));
        viewHolder.tvTime.setText(model.getDeal_time());
        // type 1 is money going out, 2 money coming in
        if ("1".equals(model.getType())) {
            // With type "1" and money "50", the row reads -50 in black23. Any other type,
            // including null, reads +50 in orange, since "1".equals accepts null.
            viewHolder.tvMoney.setText("-" + model.getMoney());
            viewHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.black23));
        } else {
            viewHolder.tvMoney.setText("+" + model.getMoney());
            viewHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.orange));
        }
        // The status code is looked up through statusName, and null gives an empty label.
        viewHolder.tvStatus.setText(statusName(model.getStatus()));
        return convertView;
    }

    /**
     * Maps each listed code to its label, and any unlisted code such as "2" gives 其他. behavior
     * must not be null, because a switch on a null String throws NullPointerException.
     */
    private String behaviorName(String behavior) {
        switch (behavior) {
            case "1":
                return "充值";
            case "6":
                return "支付订单货款";
            case "7":
                return "提现";
            case "8":
                return "退订单货款";
            case "10":
                return "支付意向金";
            case "11":
                return "退意向金";
            default:
                return "其他";
        }
    }

    /**
     * Maps status codes to labels. A null status or any code outside 1 to 5 leaves the status text
     * empty.
     */
    private String statusName(String status) {
        // balance payments carry no status
        if (status == null) {
            return "";
        }
        switch (status) {
            case "1":
                return "等待付款";
            case "2":
                return "成功";
            case "3":
                return "失败";
            case "4":
                return "等待出款审核";
            case "5":
                return "出款成功";
            default:
                return "";
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_behavior)
        TextView tvBehavior;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
