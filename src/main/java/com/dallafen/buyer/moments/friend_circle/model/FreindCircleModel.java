/*
 * Declares a model class with no fields or methods of its own.
 */
package com.dallafen.buyer.moments.friend_circle.model;

public class FreindCircleModel  {
}
