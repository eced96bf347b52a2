/*
 * A full-screen photo browser. It takes a list of relative image paths and a start index from the
 * intent and pages through the images in a ViewPager. A row of nine radio buttons is kept in step
 * with the current page: swiping checks the matching button, and checking a button moves the
 * pager. A long press offers to save the image. The download runs on a new thread, writes a jpg
 * under FileUtils.DATA_FILE_PATH, and posts the toast and the media-scanner broadcast back through
 * the Handler created with the activity.
 */
package com.dallafen.buyer.moments;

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
import com.dallafen.buyer.moments.adapter.BrowsePhotoAdapter;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.pay.wx.PayCommonUtil;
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

public class BrowsePhotoActivity extends AppCompatActivity implements BrowsePhotoAdapter.VpClickListener {

    /**
     * Extra keys. getIntentData reads the same strings as literals, so renaming these constants
     * alone would break the lookup.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";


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
    private BrowsePhotoAdapter adapter;
    /**
     * Buttons in the radio group's child order, so index i stands for page i; each button's tag
     * holds its own index.
     */
    private RadioButton[] images;
    /**
     * Defaults to 0. It also indexes images, so it must be below the radio group's child count.
     */
    private int startPosition;
    /**
     * Relative paths; NetClient.BASE_IMG_URL is put in front only when saving.
     */
    private ArrayList<String> imgUrls;
    private ActivityUtils activityUtils;
    /**
     * Created along with the activity; worker threads post their UI work through it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_photo);
        ButterKnife.bind(this);
        activityUtils = new ActivityUtils(this);
        StatusUtils.setStatusBarColor(this, R.color.black);
        // Must run before initRadio, which checks the button at startPosition.
        getIntentData();
        initRadio();
        initAdapter();
    }

    private void getIntentData() {
        // The list extra must be supplied, because its size is read straight away.
        startPosition = getIntent().getIntExtra("position", 0);
        imgUrls = getIntent().getStringArrayListExtra("imgurls");
        int len = imgUrls.size();
        // hide the page indicators beyond the number of images
        switch (len) {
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
            // For example, three images land here and keep only radio1 to radio3 visible.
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
            // Zero images, or nine or more, leave all nine indicators visible.
            default:
                break;
        }

    }

    /**
     * The activity serves as both the context and the click listener. The page listener is added
     * after the initial jump, so that jump does not reach onPageSelected; initRadio has already
     * checked that button.
     */
    private void initAdapter() {
        adapter = new BrowsePhotoAdapter(this, this);
        adapter.setDatas(imgUrls);
        pager.setAdapter(adapter);
        pager.setCurrentItem(startPosition);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    private void initRadio() {
        // The array is sized to every child of the group, hidden ones included, so it always has
        // nine slots whatever the image count.
        images = new RadioButton[radiogroup.getChildCount()];
        for (int i = 0; i < images.length; i++) {
            images[i] = (RadioButton) radiogroup.getChildAt(i);
            images[i].setTag(i);
        }
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                for (int j = 0; j < images.length; j++) {
                    if (radioGroup.getChildAt(j).getId() == i) {
                        pager.setCurrentItem((Integer) images[j].getTag(), false);
                    }
                }
            }
        });
        images[startPosition].setChecked(true);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Checking button i also fires the group listener above, which sets the pager to the
            // page it is already on.
            images[i].setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void vpClickCallback() {

    }

    @Override
    public void longClickListener(final int mPosition) {
        ArrayList<String> nameList = new ArrayList<>();
        nameList.add("保存图片在本地");

        StyledDialog.buildBottomItemDialog(nameList, "cancel", new MyItemDialogListener() {

            @Override
            public void onItemClick(CharSequence text, int position) {
                savePhoto(NetClient.BASE_IMG_URL + imgUrls.get(mPosition));
            }

            @Override
            public void onBottomBtnClick() {
                // The cancel button only calls StyledDialog.dismissLoading.
                StyledDialog.dismissLoading();
            }
        }).setActivity(this).show();

    }

    /**
     * The download runs on a new thread because Android does not allow network I/O on the main
     * thread. The name is a fixed prefix plus PayCommonUtil.getRandomString(16), and getImg adds
     * ".jpg".
     */
    private void savePhoto(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String imgDescription = "示例商城图片" + PayCommonUtil.getRandomString(16);
                getImg(url, imgDescription);
            }
        }).start();

    }

    /**
     * Runs on the worker thread. The whole response is buffered in memory in 1024-byte reads and
     * then written to the file in one go. Any IOException, including a malformed URL, shows the
     * failure toast, and the finally block closes the stream, the file and the connection on every
     * path.
     */
    private void getImg(String path, final String imgDescription) {
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);  //设置输入流
            conn.connect();     //连接Url
            // Any other status ends the method without a file or a toast.
            if (conn.getResponseCode() == 200) {     //链接Url成功



                in = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                while ((n = in.read(b)) != -1) {
                    bos.write(b, 0, n);
                    bos.flush();
                }
                in.close();
                // If the folder is missing, FileOutputStream throws FileNotFoundException, which
                // is an IOException and so ends in the failure toast.
                final File file = new File(FileUtils.DATA_FILE_PATH + imgDescription + ".jpg");
                fos = new FileOutputStream(file);  //写入本地
                fos.write(bos.toByteArray());
                fos.flush();
                fos.close();
                // The toast and broadcast must run on the main thread. The scan request lets the
                // media store pick up the new file.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activityUtils.showToast("图片已保存至" + FileUtils.DATA_FILE_PATH);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        sendBroadcast(intent);
                    }
                });



            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            showSaveFailed();
        } catch (IOException e) {
            e.printStackTrace();
            showSaveFailed();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Safe to call from the worker thread, since it only posts to the handler.
     */
    private void showSaveFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activityUtils.showToast("图片保存失败");
            }
        });
    }
}
