/*
 * Hosts a single-chat screen. It reads the peer's chat id, product, store and user display details
 * from the launching intent's extras, then creates a chat fragment in the container with those
 * values copied into its arguments. onCreate must run getIntentData before initView, because
 * initView reads the fields it fills. When the container already holds a chat fragment, as after
 * recreation, that instance is reused instead of adding a second one.
 */
package com.dallafen.buyer.personal.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.Product;
import com.dallafen.buyer.R;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.StatusUtils;

public class ChatNewActivity extends AppCompatActivity {

    @BindView(R.id.container)
    LinearLayout container;

    private ChatFragment chatFragment;
    /**
     * Peer id read from the userId extra and handed to the fragment as its user-id argument.
     */
    private String name;//EMChat的Id
    private Product product;

    private int type = 0;
    private int status = 0;
    private String userimage;//用户头像
    private String username;//用户昵称
    private String suid;
    private String storeId;
    private String companyname;//商家名称
    private String companyImag;//商家logo

    private String buyername;//下单用户的昵称
    private String buyerimage;//下单用户的头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_new);
        StatusUtils.setStatusBar(this);
        ButterKnife.bind(this);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("userId");
        // type falls back to 0 when absent; missing string keys stay null and are passed on to the
        // fragment as null.
        type = bundle.getInt("type", 0);
        product = (Product) bundle.getSerializable("product");
        userimage = bundle.getString("userimage");
        username = bundle.getString("username");
        suid = bundle.getString("suid");
        //商家名称
        companyname = bundle.getString("cn");
        //商家logo
        companyImag = bundle.getString("ci");
        //下单用户的昵称
        buyername = bundle.getString("buyername");
        //下单用户的头像
        buyerimage = bundle.getString("buyerimage");
        storeId = bundle.getString("storeid");
        LogUtils.i("type=" + type + "userimage=" + userimage + "username=" + username + "suid=" + suid + "storeId="
                + storeId + "companyname=" + companyname + "companyImag=" + companyImag);
    }

    private void initView() {
        // Reusing the restored fragment avoids stacking a duplicate over the one the fragment
        // manager recreated, and that fragment keeps the arguments it was first given.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChatFragment) {
            chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        chatFragment = new ChatFragment();
        //传递参数
        Bundle args = new Bundle();
        //聊天的类型 单聊
        args.putInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        //聊天的对象 userId
        args.putString(EaseConstant.EXTRA_USER_ID, name);
        //自己拓展的参数
        args.putInt("type", type);
        // status is always sent as 1, whatever the activity's own status field holds.
        args.putInt("status", 1);
        args.putSerializable("product", product);

        args.putString("userimage", userimage);
        args.putString("username", username);
        args.putString("suid", suid);
        args.putString("storeid", storeId);
        //商家名称
        args.putString("cn", companyname);
        //商家logo
        args.putString("ci", companyImag);
        //下单用户 的名称
        args.putString("buyername", buyername);
        //下单用户 的头像
        args.putString("buyerimage", buyerimage);
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    public void onBackPressed() {
        //处理返回按钮点击
        chatFragment.onBackPressed();
        // The fragment sees the back press first, then the activity finishes unconditionally, so
        // the fragment cannot keep the screen open.
        finish();
    }

}
