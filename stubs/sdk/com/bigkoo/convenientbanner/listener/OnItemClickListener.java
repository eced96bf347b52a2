package com.bigkoo.convenientbanner.listener;

/** Stand-in for ConvenientBanner's OnItemClickListener: written from this app's calls. A tap on the page at position. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
