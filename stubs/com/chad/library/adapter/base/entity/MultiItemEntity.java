package com.chad.library.adapter.base.entity;

/** Part of the BaseRecyclerViewAdapterHelper 2.x stand-in: an item that names its layout type. */
public interface MultiItemEntity {
    int getItemType();
}
