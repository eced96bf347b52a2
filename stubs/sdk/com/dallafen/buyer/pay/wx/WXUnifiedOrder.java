package com.dallafen.buyer.pay.wx;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Stand-in for WeChat Pay's unified-order service, a billing service outside the shop: whatever the
 * order, it answers in the service's XML that no prepayment was opened, so the order stays unpaid.
 */
public class WXUnifiedOrder {

    public static InputStream request(String orderNumber, String money, String body) {
        String xml = "<xml><return_code>SUCCESS</return_code><return_msg>OK</return_msg>"
                + "<nonce_str>" + PayCommonUtil.getRandomString(32) + "</nonce_str>"
                + "<result_code>FAIL</result_code><trade_type>APP</trade_type></xml>";
        return new ByteArrayInputStream(xml.getBytes(Charset.forName("UTF-8")));
    }
}
