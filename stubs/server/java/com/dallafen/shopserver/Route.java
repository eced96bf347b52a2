package com.dallafen.shopserver;

import java.util.Map;

/** API stand-in: one endpoint; gets the store and the request's form/query fields, returns a Reply, a String sent as it is, or any object sent as Gson JSON. */
public interface Route {
    Object handle(Store store, Map<String, String> form);
}
