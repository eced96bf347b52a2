/*
 * Shows a swipeable gallery of image URLs passed in through the starting Intent, with up to nine
 * radio buttons acting as page dots. onCreate binds the views, reads the extras, hides the surplus
 * dots and links the pager and the radio group so that moving one moves the other. A long press on
 * a page opens a one-item bottom dialog. That item downloads the image on a new thread into
 * FileUtils.DATA_FILE_PATH, then posts a toast and a media-scanner broadcast back through a
 * Handler built on the main thread.
 */
package com.dallafen.buyer.productdetail.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.pay.wx.PayCommonUtil;
import com.dallafen.buyer.productdetail.photo.adapter.PhotoPreviewAdapter;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.FileUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class PhotoDetailActivity extends AppCompatActivity implements PhotoPreviewAdapter.VpClickListener{

    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMGURLS = "imgurls";
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.radio_1)
    RadioButton radio1;
    @BindView(R.id.radio_2)
    RadioButton radio2;
    @BindView(R.id.radio_3)
    RadioButton radio3;
    @BindView(R.id.radio_4)
    RadioButton radio4;
    @BindView(R.id.radio_5)
    RadioButton radio5;
    @BindView(R.id.radio_6)
    RadioButton radio6;
    @BindView(R.id.radio_7)
    RadioButton radio7;
    @BindView(R.id.radio_8)
    RadioButton radio8;
    @BindView(R.id.radio_9)
    RadioButton radio9;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    /**
     * Every child of the radio group, hidden ones included, so its length is the child count of
     * the layout and not the number of images.
     */
    private RadioButton[] images;
    private int startPosition;
    private ArrayList<String> imgUrls;
    private PhotoPreviewAdapter adapter;
    private ActivityUtils activityUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        ButterKnife.bind(this);
        StatusUtils.setStatusBarColor(this, R.color.black);
        activityUtils=new ActivityUtils(this);
        // Must follow ButterKnife.bind, because it hides bound radio views. Must precede
        // initAdapter, because it fills imgUrls, which the adapter is given.
        getIntentData();
        initRadio();
        initAdapter();
        initListener();
    }

    private void initListener() {

    }

    /**
     * Reads the start index (default 0) and the URL list, then hides each dot past the image
     * count. For example, 3 URLs hide radio4 to radio9 and leave three dots. A count of 0, or of 9
     * or more, matches no case, so all nine stay visible.
     */
    private void getIntentData(){
        startPosition=getIntent().getIntExtra(INTENT_POSITION,0);
        imgUrls=getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        int len=imgUrls.size();
        switch (len){
            case 1:
                radio2.setVisibility(View.GONE);
                radio3.setVisibility(View.GONE);
                radio4.setVisibility(View.GONE);
                radio5.setVisibility(View.GONE);
                radio6.setVisibility(View.GONE);
                radio7.setVisibility(View.GONE);
                radio8.setVisibility(View.GONE);
                radio9.setVisibility(View.GONE);
                break;
            case 2:
                radio3.setVisibility(View.GONE);
                radio4.setVisibility(View.GONE);
                radio5.setVisibility(View.GONE);
                radio6.setVisibility(View.GONE);
                radio7.setVisibility(View.GONE);
                radio8.setVisibility(View.GONE);
                radio9.setVisibility(View.GONE);
                break;
            case 3:
                radio4.setVisibility(View.GONE);
                radio5.setVisibility(View.GONE);
                radio6.setVisibility(View.GONE);
                radio7.setVisibility(View.GONE);
                radio8.setVisibility(View.GONE);
                radio9.setVisibility(View.GONE);
                break;
            case 4:
                radio5.setVisibility(View.GONE);
                radio6.setVisibility(View.GONE);
                radio7.setVisibility(View.GONE);
                radio8.setVisibility(View.GONE);
                radio9.setVisibility(View.GONE);
                break;
            case 5:
                radio6.setVisibility(View.GONE);
                radio7.setVisibility(View.GONE);
                radio8.setVisibility(View.GONE);
                radio9.setVisibility(View.GONE);
                break;
            case 6:
                radio7.setVisibility(View.GONE);
                radio8.setVisibility(View.GONE);
                radio9.setVisibility(View.GONE);
                break;
            case 7:
                radio8.setVisibility(View.GONE);
                radio9.setVisibility(View.GONE);
                break;
            case 8:
                radio9.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The pager shows imgUrls through the adapter, and this activity receives its tap and
     * long-press callbacks. Setting the current item here, once the adapter exists, opens the
     * gallery on startPosition.
     */
    private void initAdapter(){
        adapter=new PhotoPreviewAdapter(this,this);
        adapter.setDatas(imgUrls);
        pager.setAdapter(adapter);
        pager.setCurrentItem(startPosition);
        // Keeps the dots in step with swipes. Selecting a page checks its dot.
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Tags each child with its own index, so a checked dot maps straight to a pager page. Every
     * child of the group is cast to RadioButton.
     */
    private void initRadio(){
        images = new RadioButton[radiogroup.getChildCount()];
        for (int i = 0; i < images.length; i++) {
            images[i] = (RadioButton) radiogroup.getChildAt(i);
            images[i].setTag(i);
        }
        //为RadioGroup设置一个监听器
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //循环比对获得当前选中的单选按钮
                for (int i = 0; i < images.length; i++) {
                    // Matches the checked id against each child's id. The match's tag, equal to i,
                    // becomes the page, set without a smooth scroll.
                    if (group.getChildAt(i).getId() == checkedId) {
                        pager.setCurrentItem((int) images[i].getTag(), false);
                    }
                }
            }
        });
        // Checking the start dot fires the listener above, which also points the pager at
        // startPosition.
        images[startPosition].setChecked(true);
    }


    @Override
    public void vpClickCallback() {
    }

    /**
     * mPosition indexes imgUrls. The dialog holds a single item, so onItemClick ignores which item
     * was tapped.
     */
    @Override
    public void longClickListener(final int mPosition) {
        ArrayList<String> nameList = new ArrayList<>();
        nameList.add("保存图片在本地");
        StyledDialog.buildBottomItemDialog(nameList,"cancel", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                // List entries are joined to NetClient.BASE_IMG_URL to form the full download
                // address.
                savePhoto(NetClient.BASE_IMG_URL+imgUrls.get(mPosition));
            }

            @Override
            public void onBottomBtnClick() {
                StyledDialog.dismissLoading();
            }
        }).setActivity(this).show();
    }

    /**
     * The download runs on its own thread because Android forbids network access on the main
     * thread.
     */
    private void savePhoto(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name is a fixed prefix plus PayCommonUtil.getRandomString(16), which
                // spreads repeated saves across different names.
                String imgDescription="蚂蚁聚工厂图片"+PayCommonUtil.getRandomString(16);
                getImg(url,imgDescription);
            }
        }).start();
    }

    /**
     * Created while the activity is built on the main thread, so the Runnables posted to it can
     * show toasts and send broadcasts.
     */
    private Handler handler=new Handler();

    /**
     * Buffers the whole response body in memory, then writes it to DATA_FILE_PATH + imgDescription
     * + ".jpg". Only HTTP 200 writes a file and shows feedback. Any other status, or an exception,
     * ends with no message to the user.
     */
    private void getImg(String path,final String imgDescription){
        HttpURLConnection connection=null;
        InputStream in=null;
        FileOutputStream fos=null;
        try {
            URL url=new URL(path);
            connection= (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            if(connection.getResponseCode()==200){
                in=connection.getInputStream();
                ByteArrayOutputStream bos=new ByteArrayOutputStream();
                // Reads in 1024-byte chunks. A 2500-byte image arrives as 1024, 1024 and 452
                // bytes, then -1 ends the loop.
                byte[]b=new byte[1024];
                int n=0;
                while ((n=in.read(b))!=-1){
                    bos.write(b,0,n);
                    bos.flush();
                }
                final File file=new File(FileUtils.DATA_FILE_PATH+imgDescription+".jpg");
                fos=new FileOutputStream(file);
                fos.write(bos.toByteArray());
                fos.flush();
                // The toast and broadcast are posted to the main thread. The scan broadcast adds
                // the new file to the device's media index.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activityUtils.showToast("图片已保存至"+FileUtils.DATA_FILE_PATH);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        sendBroadcast(intent);
                    }
                });
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failing close still lets the other stream close and
            // the connection disconnect.
            try {
                if (in!=null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (fos!=null) fos.close();
            } catch (IOException ignored) {
            }
            if (connection!=null) connection.disconnect();
        }

    }

    /**
     * Only onPageSelected acts. Checking a dot re-enters the radio listener, which sets the pager
     * to the page it is already on.
     */
    private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Pages beyond the radio children have no dot to check.
            if (position < images.length) {
                images[position].setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
