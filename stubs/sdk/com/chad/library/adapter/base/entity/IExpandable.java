package com.chad.library.adapter.base.entity;

import java.util.List;

/** Stand-in for BaseRecyclerViewAdapterHelper's IExpandable: written from this app's calls. A row with child rows. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
