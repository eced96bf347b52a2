package com.dallafen.buyer.search.fragment;

/**
 * 商品管理model
 */

public class GoodsManagmentModel {
}
