package com.dallafen.buyer.moments.model;

/** One action of the circle popup; mTitle is its text. */
public class ActionItem {

    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}
