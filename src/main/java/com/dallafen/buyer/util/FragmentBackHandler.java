package com.dallafen.buyer.util;

/**
 * Lets child fragments consume back presses before the host activity does.
 */
public interface FragmentBackHandler {
    /**
     * Activity中的onBackPressed()调用了该方法, 如果back键被子Fragment消费掉了, fragment需要返回true,
     * 否则返回false, 那么由Activity自己消费掉这次back键
     * 但是这里有个问题, 如果消费掉了, 由哪个Fragment处理这次返回键, 这个就要自己控制啦
     *
     * @return boolean
     */
    boolean onBackPressed();
}
