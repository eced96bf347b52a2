/*
 * Backs the brand ListView with a list of names and a per-position boolean map that records which
 * rows are selected. setData shares the caller's list and resets the map, and setSelected changes
 * one flag under a running count. getView draws a selected row with a visible check mark and
 * orange text. The hosting Activity toggles flags through setSelected and reads them back with
 * getIsSelected.
 */
package com.dallafen.buyer.productlist.brand.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.util.ActivityUtils;

import java.util.HashMap;
import java.util.List;

public class BrandAdapter extends BaseAdapter{
    private TextView tvBrand;
    private TextView tvCheck;
    private Context context;
    private List<String> data;
    /**
     * Keyed by row position, not by name, so flags stay with positions if the list changes.
     */
    private HashMap<Integer,Boolean> map = new HashMap<>();
    /**
     * Running number of selections; it holds 6 after a sixth selection is refused, until the next
     * deselection.
     */
    public int  count;
    private ActivityUtils activityUtils;
    public BrandAdapter(Context context) {

        this.context=context;
        // The cast means context must be an Activity, otherwise a ClassCastException is thrown.
        activityUtils = new ActivityUtils((Activity) context);
    }
    public void setData(List<String> data){
        // The list is kept by reference, so later changes to the caller's list show here, but the
        // map only gets entries for the current size.
        this.data = data;
        if (data != null) {
            for (int i = 0;i<data.size();i++)
                map.put(i,false);
        }
    }

    @Override
    public int getCount() {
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
    // counts selections; state is only stored while at most five are selected, and a sixth is
    // refused with a toast
    public void setSelected(int position,boolean isSelected){
        if (isSelected) {
            if (count <= 5) {
                if (count < 6) {
                    count++;
                }
            }
        } else {
            // Example: with five selected, a sixth tap raises count to 6 and is refused;
            // deselecting one then subtracts 2, leaving 4, which matches the four rows still
            // flagged.
            if (count == 6) {
                count = count - 2;

            } else {

                count--;
            }
        }

        if (count <=5) {
            map.put(position, isSelected);

        } else {
            activityUtils.showToast("最多选择五个品牌");
        }
    }
    public boolean getIsSelected(int position){
        // A position with no entry yields null and unboxing throws NullPointerException, so
        // positions must lie within the list passed to setData.
        return map.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand, null);

        }
        tvBrand = (TextView) convertView.findViewById(R.id.tv_brand);
        tvCheck = (TextView) convertView.findViewById(R.id.tv_check);
        tvBrand.setText(data.get(position));
        // Every row, recycled ones included, is styled from its stored flag.
        if (map.get(position)) {
            tvCheck.setVisibility(View.VISIBLE);
            tvBrand.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            tvCheck.setVisibility(View.GONE);
            tvBrand.setTextColor(context.getResources().getColor(R.color.black23));
        }

        return convertView;
    }

}
