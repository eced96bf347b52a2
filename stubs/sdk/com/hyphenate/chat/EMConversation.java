// Stand-in for the Hyphenate chat SDK's EMConversation: the messages with one peer, kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EMConversation {
    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unreadMsgCount;

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /**
     * Only the count is reset to zero; the SDK also marks each message as read.
     */
    public synchronized void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    synchronized boolean addMessage(EMMessage message) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return false;
            }
        }
        messages.add(message);
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            unreadMsgCount++;
        }
        return true;
    }

    synchronized void addHistory(List<EMMessage> history) {
        int unread = unreadMsgCount;
        for (EMMessage message : history) {
            addMessage(message);
        }
        unreadMsgCount = unread;
        Collections.sort(messages, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage a, EMMessage b) {
                return Long.compare(a.getMsgTime(), b.getMsgTime());
            }
        });
    }
}
