/*
 * Pull-parses a payment reply XML stream, read as UTF-8, into one WXModel. The model is created on
 * the START_DOCUMENT event, which the parser reports first. Each start tag other than the root xml
 * whose name matches a known field advances one event and stores that event's text, and
 * unrecognised tags are passed over. When the closing xml tag arrives, return_code is logged and
 * parsing runs on to END_DOCUMENT.
 */
package com.dallafen.buyer.pay.wx;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <li>文件说明：微信支付XML解析</li>
 */

public class WXXmlParser {
    public WXModel parse(InputStream in) throws XmlPullParserException, IOException {
        WXModel wxModel = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:// 文档开始事件,可以进行数据初始化处理
                    wxModel = new WXModel();
                    break;
                case XmlPullParser.START_TAG:// 开始元素事件
                    // A matched branch calls next() itself and the loop calls next() again. For
                    // <appid>abc</appid> the branch reads the TEXT event abc, and the loop's
                    // next() then lands on END_TAG appid. An element with no content leaves the
                    // reader on its END_TAG instead of on text.
                    if (!parser.getName().equals("xml")) {
                        if (parser.getName().equals("return_code")) {
                            eventType = parser.next();
                            wxModel.setReturn_code(parser.getText());
                        } else if (parser.getName().equals("return_msg")) {
                            eventType = parser.next();
                            wxModel.setReturn_msg(parser.getText());
                        } else if (parser.getName().equals("appid")) {
                            eventType = parser.next();
                            wxModel.setAppid(parser.getText());
                        } else if (parser.getName().equals("mch_id")) {
                            eventType = parser.next();
                            wxModel.setMch_id(parser.getText());
                        } else if (parser.getName().equals("nonce_str")) {
                            eventType = parser.next();
                            wxModel.setNonce_str(parser.getText());
                        } else if (parser.getName().equals("sign")) {
                            eventType = parser.next();
                            wxModel.setSign(parser.getText());
                        } else if (parser.getName().equals("result_code")) {
                            eventType = parser.next();
                            wxModel.setResult_code(parser.getText());
                        } else if (parser.getName().equals("prepay_id")) {
                            eventType = parser.next();
                            wxModel.setPrepay_id(parser.getText());
                        } else if (parser.getName().equals("trade_type")) {
                            eventType = parser.next();
                            wxModel.setTrade_type(parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:// 结束元素事件
                    if (parser.getName().equals("xml")) {
                        Log.i("TAG", wxModel.getReturn_code());
                    }
                    break;
                default:
                    break;
            }
            // Advancing here is what ends the loop, and it overwrites any eventType set inside a
            // tag branch before that value is checked.
            eventType = parser.next();
        }
        return wxModel;
    }
}
