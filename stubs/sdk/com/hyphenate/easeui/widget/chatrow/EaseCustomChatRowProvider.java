// Stand-in for the EaseUI chat library's EaseCustomChatRowProvider: the chat fragment's hook for
// custom rows; getCustomChatRowType gives 1..getCustomChatRowTypeCount() for a custom row, 0 for the
// default row.
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
