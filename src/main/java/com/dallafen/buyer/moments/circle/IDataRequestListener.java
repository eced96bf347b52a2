/*
 * Callback whose one method receives a loaded result as an untyped Object.
 */
package com.dallafen.buyer.moments.circle;

public interface IDataRequestListener {

    void loadSuccess(Object object);
}
