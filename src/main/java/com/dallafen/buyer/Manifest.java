/*
 * Declares the push service's custom permission name as a constant.
 */
package com.dallafen.buyer;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String buyer = "getui.permission.GetuiService.com.dallafen.buyer";
  }
}
