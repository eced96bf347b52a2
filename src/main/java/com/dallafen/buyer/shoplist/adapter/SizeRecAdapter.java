/*
 * Shows SizeRecyModel entries in the same item_pop_grid cell as the colour picker. The size name
 * goes into the tv_color view, which turns orange when the entry is selected and black66
 * otherwise.
 */
package com.dallafen.buyer.shoplist.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallafen.buyer.R;
import com.dallafen.buyer.shoplist.model.SizeRecyModel;

import java.util.List;

public class SizeRecAdapter extends BaseQuickAdapter<SizeRecyModel, BaseViewHolder> {

    public SizeRecAdapter(@Nullable List<SizeRecyModel> data) {
        super(R.layout.item_pop_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SizeRecyModel item) {

        helper.setText(R.id.tv_color, item.getSizeName());
        // Setting the colour in both branches keeps a recycled cell from showing the previous
        // entry's selection.
        if (item.isSelect()){
            ((TextView)helper.getView(R.id.tv_color)).setTextColor(mContext.getResources().getColor(R.color.orange));
        }else {
            ((TextView)helper.getView(R.id.tv_color)).setTextColor(mContext.getResources().getColor(R.color.black66));
        }

    }
}
