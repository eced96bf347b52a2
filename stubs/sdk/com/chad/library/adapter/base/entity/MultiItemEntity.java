package com.chad.library.adapter.base.entity;

/** Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: written from this app's calls. A row that names its view type. */
public interface MultiItemEntity {
    int getItemType();
}
