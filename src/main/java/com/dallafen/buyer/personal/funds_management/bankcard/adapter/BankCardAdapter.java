/*
 * Turns a list of BankModel into rows with bank icon, bank name and card number. setData only
 * keeps the reference, so the list redraws only after notifyDataSetChanged is called. getView
 * reuses recycled rows through a ViewHolder stored in the view tag, then fills the three views
 * from the model at that position.
 */
package com.dallafen.buyer.personal.funds_management.bankcard.adapter;

import android.content.Context;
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
import com.dallafen.buyer.personal.funds_management.bankcard.model.BankModel;

import java.util.List;

/**
 * Lists the buyer's bank cards: bank icon, bank name and card number.
 */
public class BankCardAdapter extends BaseAdapter {
    private Context context;
    private List<BankModel> data;

    public BankCardAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BankModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Zero rows while no list has been set.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Only valid after setData, for a position inside the list.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_card, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets recycled rows skip binding.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BankModel model = data.get(position);
        // Unlike the goods pictures, bank_ico is loaded as given, with no base url prefix, so the
        // value must be loadable by Glide as it stands. A failed load shows load_failed.
        Glide.with(context).load(model.getBank_ico())
                .error(R.mipmap.load_failed)
                .into(viewHolder.ivBankIcon);
        viewHolder.tvBankName.setText(model.getBank_name());
        // The card number is shown exactly as the model holds it.
        viewHolder.tvCardNumber.setText(model.getCardnumber());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_bank_icon)
        ImageView ivBankIcon;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.tv_card_number)
        TextView tvCardNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
