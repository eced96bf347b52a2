// Stand-in for the EaseUI chat library's EaseChatFragment: a one-to-one chat (message list, text
// input, send button). Arguments: EaseConstant.EXTRA_USER_ID (peer), EXTRA_CHAT_TYPE. A subclass
// overrides setUpView, onSetCustomChatRowProvider, onSetMessageAttributes, onMessageBubbleClick.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;

    protected ListView listView;
    protected EditText editText;
    protected Button buttonSend;
    protected BaseAdapter messageAdapter;

    private EaseCustomChatRowProvider chatRowProvider;
    private List<EMMessage> messages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with only a list, a text field and a send button; the library's voice,
        // emoji and extend-menu input is absent.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(getActivity());
        editText = new EditText(getActivity());
        inputBar.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttonSend = new Button(getActivity());
        buttonSend.setText("发送");
        inputBar.addView(buttonSend);
        root.addView(inputBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        // chatType is read but not passed on: the conversation is looked up by peer id alone, so
        // every chat acts as one-to-one.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        chatRowProvider = onSetCustomChatRowProvider();
        messageAdapter = new MessageAdapter();
        listView.setAdapter(messageAdapter);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    editText.setText("");
                    sendTextMessage(content);
                }
            }
        });
        refreshList();
        setUpView();
        EMClient.getInstance().chatManager().fetchHistoryMessages(toChatUsername, new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshList();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshList();
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /**
     * An empty hook in this stub, so a subclass calling super gets no title bar setup from it.
     */
    protected void setUpView() {
    }

    protected EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    protected void onSetMessageAttributes(EMMessage message) {
    }

    protected boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshList();
    }

    protected void refreshList() {
        if (getActivity() == null) {
            return;
        }
        // Reads the whole conversation in one go, where the library pages messages in from the
        // local database.
        messages = conversation.getAllMessages();
        conversation.markAllMessagesAsRead();
        messageAdapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        for (EMMessage message : list) {
            // Messages from other peers are simply dropped; EaseChatFragment instead has the
            // notifier play a tone for them.
            if (toChatUsername.equals(message.getFrom())) {
                refreshList();
                return;
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    private class MessageAdapter extends BaseAdapter {
        private final EaseChatRow.MessageListItemClickListener itemClickListener =
                new EaseChatRow.MessageListItemClickListener() {
                    @Override
                    public boolean onBubbleClick(EMMessage message) {
                        return onMessageBubbleClick(message);
                    }
                };

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2 + (chatRowProvider == null ? 0 : chatRowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            int custom = chatRowProvider == null ? 0 : chatRowProvider.getCustomChatRowType(message);
            if (custom > 0) {
                return 1 + custom;
            }
            return message.direct() == EMMessage.Direct.SEND ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                row = getItemViewType(position) > 1
                        ? chatRowProvider.getCustomChatRow(message, position, this)
                        : new EaseChatRowText(getActivity(), message, position, this);
            }
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }
}
