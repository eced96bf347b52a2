// Stand-in for the Hyphenate chat SDK's EMChatManager: sends through relay/chat_send, hands polled
// messages to the listeners on the main thread, keeps the conversations in memory.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new ConcurrentHashMap<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * An unknown name gets a new, empty conversation that is stored and returned, whereas the
     * SDK's one-argument getConversation returns null.
     */
    public EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public void sendMessage(final EMMessage message) {
        getConversation(message.getTo()).addMessage(message);
        final EMClient client = EMClient.getInstance();
        client.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String error;
                try {
                    if (message.getFrom() == null) {
                        code = 201;
                        error = "not logged in";
                    } else {
                        JSONObject reply = client.post("relay/chat_send", "from", message.getFrom(),
                                "to", message.getTo(), "message", message.toJson());
                        code = reply.optInt("code");
                        error = reply.optString("message");
                    }
                } catch (Exception e) {
                    code = 2;
                    error = String.valueOf(e);
                }
                EMCallBack callback = message.messageStatusCallback;
                if (callback == null) {
                    return;
                }
                if (code == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, error);
                }
            }
        });
    }

    // Loads the relay's stored messages with this peer into the conversation, then reports on the main thread.
    public void fetchHistoryMessages(final String username, final EMCallBack callback) {
        final EMClient client = EMClient.getInstance();
        final String user = client.getCurrentUser();
        final int gen = client.generation();
        client.execute(new Runnable() {
            @Override
            public void run() {
                final List<EMMessage> history = new ArrayList<>();
                final String error;
                try {
                    JSONObject reply = client.post("relay/chat_history", "user", user, "peer", username);
                    JSONArray data = reply.optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        history.add(EMMessage.fromJson(data.get(i).toString(), user));
                    }
                    error = reply.optInt("code") == 200 ? null : reply.optString("message");
                } catch (Exception e) {
                    EMClient.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(2, String.valueOf(e));
                        }
                    });
                    return;
                }
                EMClient.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null || gen != client.generation()) {
                            callback.onError(1, error);
                            return;
                        }
                        getConversation(username).addHistory(history);
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    void onMessagesReceived(final List<EMMessage> messages, final int gen) {
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (gen != EMClient.getInstance().generation()) {
                    return;
                }
                List<EMMessage> received = new ArrayList<>();
                for (EMMessage message : messages) {
                    String peer = message.direct() == EMMessage.Direct.RECEIVE ? message.getFrom() : message.getTo();
                    if (getConversation(peer).addMessage(message)) {
                        received.add(message);
                    }
                }
                if (received.isEmpty()) {
                    return;
                }
                // onMessageReceived is the only listener method this stub ever calls; the SDK also
                // reports command, read, delivered and changed messages to these listeners.
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageReceived(received);
                }
            }
        });
    }

    void clear() {
        conversations.clear();
    }
}
