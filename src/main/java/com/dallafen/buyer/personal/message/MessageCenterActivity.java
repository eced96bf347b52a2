/*
 * Builds the message center: a system-message entry with an unread badge, then a RecyclerView of
 * chat conversations. onCreate binds views, creates the presenter and attaches the adapter to an
 * empty list. Every onResume asks the presenter for the unread count, which arrives back through
 * setData, and reloads conversations from EMClient, sorted newest first. A tap on a row opens
 * ChatNewActivity with ids read from that conversation's message attributes.
 */
package com.dallafen.buyer.personal.message;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallafen.buyer.R;
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.personal.message.adapter.MessageAdapter;
import com.dallafen.buyer.personal.message.list.MessageListActivity;
import com.dallafen.buyer.personal.message.model.MessageCountModel;
import com.dallafen.buyer.personal.message.presenter.MessageCountPresenter;
import com.dallafen.buyer.personal.message.view.MessageCountView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息中心: the system-message entry with its unread count, then the chat conversations, newest first.
 */
public class MessageCenterActivity extends AppCompatActivity implements MessageCountView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_system_count)
    TextView tvSystemCount;
    @BindView(R.id.conversation_list)
    RecyclerView conversationList;
    private ActivityUtils activityUtils;
    private MessageCountPresenter countPresenter;
    private MessageAdapter messageAdapter;
    /**
     * Holds the rows that the adapter shows. It is replaced on each reload, and the click handler
     * indexes it directly.
     */
    private List<EMConversation> conversations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("消息中心");
        // The activity passes itself as the MessageCountView, so the count result comes back
        // through setData and errors through showMessage.
        countPresenter = new MessageCountPresenter(this);
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Count and conversations reload on every resume, so returning from a chat or the system
        // list shows the current badge and ordering.
        countPresenter.getMessageCount(PersonalInformationUtils.getUid(this), "1");
        loadConversations();
    }

    private void initList() {
        conversationList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the empty list. Rows appear once loadConversations runs in
        // onResume.
        messageAdapter = new MessageAdapter(conversations);
        conversationList.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position matches the rows because the field is reassigned to the same list
                // that the adapter is given.
                toChat(conversations.get(position));
            }
        });
    }

    private void loadConversations() {
        // A fresh list is built on each load instead of clearing the old one.
        List<EMConversation> list = new ArrayList<>();
        // MessageAdapter shows only conversations that hold messages
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getAllMsgCount() != 0) {
                list.add(conversation);
            }
        }
        // Sorts by last message time, newest first. With times 100 (a) and 200 (b),
        // Long.compare(200, 100) is 1, so b sorts before a.
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        // The field is updated before setNewData so that both the click handler and the adapter
        // hold the same list.
        conversations = list;
        messageAdapter.setNewData(conversations);
    }

    private void toChat(EMConversation conversation) {
        // the seller's name, logo and ids travel as attributes of the messages, as MessageAdapter reads them
        EMMessage message = conversation.getAllMessages().get(0);
        UserModel userModel = PersonalInformationUtils.getUserModelInformationUtils(this);
        Bundle bundle = new Bundle();
        bundle.putString("userId", conversation.conversationId());
        bundle.putInt("type", 2);
        // The signed-in user's head image and nickname are each passed twice, under
        // userimage/buyerimage and username/buyername.
        bundle.putString("userimage", userModel.getHeadimg());
        bundle.putString("username", userModel.getNickname());
        bundle.putString("suid", message.getStringAttribute("suid", ""));
        bundle.putString("cn", message.getStringAttribute("cn", ""));
        bundle.putString("ci", message.getStringAttribute("ci", ""));
        bundle.putString("buyername", userModel.getNickname());
        bundle.putString("buyerimage", userModel.getHeadimg());
        bundle.putString("storeid", message.getStringAttribute("storeid", ""));
        activityUtils.startActivity(ChatNewActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }

    /**
     * ButterKnife routes both views here, and the switch on the view id picks the action.
     */
    @OnClick({R.id.title_back, R.id.rl_system_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_system_message:
                activityUtils.startActivity(MessageListActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        activityUtils.showToast(message);
    }

    @Override
    public void setData(MessageCountModel.DataBean data) {
        // A null reply or a count of 0 hides the badge. A count of 3 shows "3".
        if (data != null && data.getCount() > 0) {
            tvSystemCount.setText(data.getCount() + "");
            tvSystemCount.setVisibility(View.VISIBLE);
        } else {
            tvSystemCount.setVisibility(View.GONE);
        }
    }

    /**
     * This screen has no progress indicator, so both progress callbacks from the presenter do
     * nothing.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hide1Progress() {
    }
}
