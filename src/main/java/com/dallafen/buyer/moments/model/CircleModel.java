package com.dallafen.buyer.moments.model;

/** Model of the circle screens; CirclePresenter reads nothing from it. */
public class CircleModel {
}
