package com.dallafen.buyer.shopstore.introdution.adapter;

import android.content.Context;

import com.dallafen.buyer.R;
import com.dallafen.buyer.productcomment.adapter.CommentImgAdapter;

/**
 * Grid of the company's photos, given as the paths split from its ";"-list.
 */
public class CompanyGridAdapter extends CommentImgAdapter {

    public CompanyGridAdapter(Context context) {
        super(context, R.layout.item_company_grid, R.id.iv_company_img);
    }
}
