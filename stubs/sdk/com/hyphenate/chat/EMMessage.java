// Stand-in for the Hyphenate chat SDK's EMMessage; travels through the relay as flat JSON
// {msgId, from, to, type, text | url | address+latitude+longitude, attrs, time}.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private String msgId;
    private String from;
    private String to;
    private Type type;
    private Direct direct;
    private EMMessageBody body;
    private long msgTime;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    EMCallBack messageStatusCallback;

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.type = Type.TXT;
        message.direct = Direct.SEND;
        message.body = new EMTextMessageBody(content);
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        if (!attributes.containsKey(key)) {
            throw new HyphenateException(500, "attribute " + key + " not found");
        }
        return String.valueOf(attributes.get(key));
    }

    public String getStringAttribute(String key, String defaultValue) {
        return attributes.containsKey(key) ? String.valueOf(attributes.get(key)) : defaultValue;
    }

    public int getIntAttribute(String key) throws HyphenateException {
        try {
            return Integer.parseInt(getStringAttribute(key));
        } catch (NumberFormatException e) {
            throw new HyphenateException(500, "attribute " + key + " is not an int");
        }
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return getIntAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        messageStatusCallback = callback;
    }

    String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("msgId", msgId).put("from", from).put("to", to).put("type", type.name()).put("time", msgTime);
        if (body instanceof EMTextMessageBody) {
            json.put("text", ((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMImageMessageBody) {
            json.put("url", ((EMImageMessageBody) body).getRemoteUrl());
        } else if (body instanceof EMVideoMessageBody) {
            json.put("url", ((EMVideoMessageBody) body).getRemoteUrl());
        } else if (body instanceof EMVoiceMessageBody) {
            json.put("url", ((EMVoiceMessageBody) body).getRemoteUrl());
        } else if (body instanceof EMLocationMessageBody) {
            EMLocationMessageBody location = (EMLocationMessageBody) body;
            json.put("address", location.getAddress()).put("latitude", location.getLatitude())
                    .put("longitude", location.getLongitude());
        }
        json.put("attrs", new JSONObject(attributes));
        return json.toString();
    }

    static EMMessage fromJson(String text, String currentUser) throws JSONException {
        JSONObject json = new JSONObject(text);
        EMMessage message = new EMMessage();
        message.msgId = json.optString("msgId", UUID.randomUUID().toString());
        message.from = json.optString("from", null);
        message.to = json.optString("to", null);
        message.type = Type.valueOf(json.optString("type", "TXT"));
        message.msgTime = json.optLong("time", System.currentTimeMillis());
        message.direct = message.from != null && message.from.equals(currentUser) ? Direct.SEND : Direct.RECEIVE;
        switch (message.type) {
            case TXT:
                message.body = new EMTextMessageBody(json.optString("text"));
                break;
            case IMAGE:
                message.body = new EMImageMessageBody(json.optString("url"));
                break;
            case VIDEO:
                message.body = new EMVideoMessageBody(json.optString("url"));
                break;
            case VOICE:
                message.body = new EMVoiceMessageBody(json.optString("url"));
                break;
            case LOCATION:
                message.body = new EMLocationMessageBody(json.optString("address"),
                        json.optDouble("latitude", 0), json.optDouble("longitude", 0));
                break;
        }
        JSONObject attrs = json.optJSONObject("attrs");
        if (attrs != null) {
            for (Iterator<String> keys = attrs.keys(); keys.hasNext(); ) {
                String key = keys.next();
                message.attributes.put(key, attrs.get(key));
            }
        }
        return message;
    }
}
