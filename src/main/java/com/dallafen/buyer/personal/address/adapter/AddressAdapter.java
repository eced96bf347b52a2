/*
 * Feeds a list view of delivery addresses. setData swaps in the list, setEdit toggles the
 * edit/delete strip on every row, and getView fills a recycled row from the model at that
 * position. A tap on edit or delete reports the row position to the ClickCallback given at
 * construction. Neither setter refreshes the list, so the caller has to trigger a redraw after
 * calling them.
 */
package com.dallafen.buyer.personal.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.address.model.AddressModel;

import java.util.List;

/**
 * Lists the buyer's addresses; in edit mode each row shows edit and delete.
 */
public class AddressAdapter extends BaseAdapter {
    private Context context;
    private ClickCallback clickCallback;
    private List<AddressModel> data;
    private boolean isEdit;

    public AddressAdapter(Context context, ClickCallback clickCallback) {
        this.context = context;
        this.clickCallback = clickCallback;
    }

    /**
     * Keeps the caller's list by reference instead of copying it.
     */
    public void setData(List<AddressModel> data) {
        this.data = data;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Needs data to be set; a null list throws here.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries its holder in the tag, which saves repeating the view lookups
            // on every bind.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AddressModel model = data.get(position);
        viewHolder.tvName.setText(model.getName());
        viewHolder.tvPhone.setText(model.getPhone());
        // Area stores its parts separated by semicolons, which are removed before the detail text
        // is added; for example, area "A;B;C" with detail "D" shows "ABCD".
        viewHolder.tvAddress.setText(model.getArea().replace(";", "") + model.getArea_desc());
        // Only the exact string "1" marks the default address; null or any other value hides the
        // label.
        viewHolder.tvDefault.setVisibility("1".equals(model.getIs_default()) ? View.VISIBLE : View.GONE);
        viewHolder.llEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToEdit(position);
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToDel(position);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views; ButterKnife fills the annotated fields from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_default)
        TextView tvDefault;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.ll_edit)
        LinearLayout llEdit;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reports taps by list position only; the receiver looks up the address in its own copy of the
     * list.
     */
    public interface ClickCallback {
        void clickToEdit(int position);

        void clickToDel(int position);
    }
}
