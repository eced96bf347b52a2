/*
 * Binds ColorModel entries into item_pop_grid cells, writing each colour name into one text view
 * and tinting it by the entry's selection flag. To repaint a cell, the caller changes the flag on
 * the model and rebinds that cell.
 */
package com.dallafen.buyer.shoplist.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallafen.buyer.R;
import com.dallafen.buyer.shoplist.model.ColorModel;

import java.util.List;

public class ColorRecAdapter extends BaseQuickAdapter<ColorModel, BaseViewHolder> {

    public ColorRecAdapter(@Nullable List<ColorModel> data) {
        super(R.layout.item_pop_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorModel item) {

        helper.setText(R.id.tv_color, item.getColorName());
        // Both branches set a colour so that a recycled cell never keeps the previous entry's
        // tint.
        if (item.isSelect()){
            ((TextView)helper.getView(R.id.tv_color)).setTextColor(mContext.getResources().getColor(R.color.orange));
        }else {
            ((TextView)helper.getView(R.id.tv_color)).setTextColor(mContext.getResources().getColor(R.color.black66));
        }

    }
}
