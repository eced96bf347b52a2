/*
 * Lazily created shared helper that sorts chat messages by string attributes, telling custom chat
 * rows whether a message is a product card or a hint row.
 */
package com.dallafen.buyer.personal.chat;

import com.hyphenate.chat.EMMessage;

public class ChatFragmentHelper {
    private static ChatFragmentHelper instance = null;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static ChatFragmentHelper getInstance() {
        if (instance == null) {
            instance = new ChatFragmentHelper();
        }
        return instance;
    }


    public boolean isProductInfo(EMMessage emMessage) {
        boolean result = false;
        String TYPE = emMessage.getStringAttribute(Constant.MESSAGE_ATTR_IS_PRODUCT, null);
        // A message counts as a product only when its flag attribute holds the key name itself,
        // e.g. is_productinfo = "is_productinfo"; a missing attribute defaults to null and yields
        // false.
        if (TYPE != null && TYPE.equals(Constant.MESSAGE_ATTR_IS_PRODUCT)) {
            //确认发来的消息是商品信息
            String name = emMessage.getStringAttribute(Constant.MESSAGE_ATTR_PRODUCT_NAME, null);
            String img = emMessage.getStringAttribute(Constant.MESSAGE_ATTR_PRODUCT_IMGURL, null);
            String price = emMessage.getStringAttribute(Constant.MESSAGE_ATTR_PRODUCT_PRICE, null);
            result = true;
        }
        return result;

    }

    //检测温馨提示
    public boolean isHint(EMMessage emMessage) {
        String TYPE = emMessage.getStringAttribute("isHint", null);
        if (TYPE != null
                && TYPE.equals("isHint")) {

            return true;
        }
        return false;
    }

}
