/*
 * Plays a video whose address arrives as the "url" intent extra, downloading it to a local file
 * first when needed. A cover bitmap is taken from a static field of another screen. prepareStart
 * turns the URL's last path segment into a local file name. If that file exists without a ".part"
 * marker it is played at once; otherwise the marker and an empty file are created and MyAsyncTask
 * streams the download. Playback starts through play, either from the progress callback at 100% or
 * from onPostExecute, which falls back to streaming the URL when the download fails. The pause and
 * resume handlers and onDestroy share isComplete and mNeedResume with the player.
 */
package com.dallafen.buyer.moments.productdetail;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.LoadingCircleView;
import com.dallafen.buyer.moments.adapter.MomentsListAdapter;
import com.dallafen.buyer.util.FileUtils;
import com.dallafen.buyer.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetVideoActivity extends AppCompatActivity {


    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.videoview)
    VideoView videoview;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.video_progress)
    LoadingCircleView videoProgress;
    /**
     * Local copy of the video, set in prepareStart and shared by partFile, the download task and
     * onDestroy.
     */
    private File videoFile;
    /**
     * Set only by play, whether it plays the file or the remote URL; onPostExecute reads it to
     * avoid playing twice, and onDestroy deletes the file while it is still false.
     */
    private boolean isComplete;
    private boolean mNeedResume;// 标记是否需要恢复播放

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_video);
        ButterKnife.bind(this);

        getDataFromIntent();
        // Restarting on completion makes the video loop until the screen closes.
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoview.start();
            }
        });
    }

    private void getDataFromIntent() {
        // An empty or absent "url" string skips everything below, leaving the cover unset and
        // nothing downloaded or played.
        String video_url = getIntent().getExtras().getString("url");
        if (!TextUtils.isEmpty(video_url)) {
            // When both screens hold a bitmap, the one from MomentsListAdapter takes precedence.
            if (MomentsListAdapter.bitmap != null) {
                ivVideo.setImageBitmap(MomentsListAdapter.bitmap);
            } else if (FriendCircleDeatilActivity.bitmap != null) {
                ivVideo.setImageBitmap(FriendCircleDeatilActivity.bitmap);
            }

            prepareStart(video_url);
        }
    }

    private void prepareStart(String videoPath) {
        try {
            /** 准备存储目录，项目1级目录 */
            String rootPath = FileUtils.NET_FILE_PATH;
            File file = new File(rootPath);
            // 如果不存在，创建根级目录
            if (!file.exists() && !file.mkdirs())
                throw new NullPointerException("创建 rootPath 失败，注意 6.0+ 的动态申请权限");

            /* 准备文件路径 */
            String[] temp = videoPath.split("/");
            // A URL ending in /videos/clip.mp4 yields "clip.mp4", appended to rootPath with no
            // separator added, so two URLs with the same last segment share one local file.
            videoFile = new File(rootPath+temp[temp.length - 1]);


            // An existing file with that name and no unfinished-download marker counts as
            // downloaded and is played without fetching again.
            if (videoFile.exists() && !partFile().exists()) {
                play(videoFile.getAbsolutePath());
            } else {
                // The marker is created before downloading, so an interrupted download leaves it
                // in place and the next visit downloads again instead of playing a truncated file.
                partFile().createNewFile();
                videoFile.createNewFile();
                new MyAsyncTask().execute(videoPath);
            }
        } catch (Exception e) {
            // Any failure here, including the directory not being creatable, is only logged:
            // nothing plays and no download starts.
            Log.d("zzzzz", e.toString());
        }
    }

    /** Marker file that exists while the download of videoFile is unfinished. */
    private File partFile() {
        return new File(videoFile.getPath() + ".part");
    }

    /** 开始播放   */
    private void play(String path) {
        LogUtils.i("播放");
        // Marking completion here also covers streaming straight from the URL, so onDestroy then
        // keeps the file.
        isComplete = true;
        // play may be reached twice, from onProgressUpdate at 100% and from onPostExecute, and
        // this check stops the second call from restarting an already playing video.
        if (!videoview.isPlaying()) {

            /** 隐藏封面和进度条   */
            ivVideo.setVisibility(View.GONE);
            videoProgress.setVisibility(View.GONE);

            /** 视频开始播放   */
            videoview.setVisibility(View.VISIBLE);

            videoview.setVideoPath(path);
            videoview.start();
        }
    }

    @OnClick(R.id.rl_container)
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 如果要求恢复
        if (videoview != null && mNeedResume) {
            mNeedResume = false;
            // Resumes only if onPause paused an actually playing video; the flag is cleared so it
            // resumes once.
            videoview.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 如果视频正在播放
        if (videoview != null && videoview.isPlaying()) {
            mNeedResume = true;// 标记为需要恢复
            videoview.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /** 内存释放,防止出现内存泄露,进度条置空，释放播放器   */
        videoProgress = null;
        if (videoview != null) {
            videoview.stopPlayback();
            videoview = null;
        }

        /** 如果本次没有下载完毕，删除本地文件  */
        if (!isComplete && videoFile != null)
            videoFile.delete();
    }

    private class MyAsyncTask extends AsyncTask<String, Integer, String> {

        /**
         * Kept so onPostExecute can stream from the network when the download fails.
         */
        private String videoUrl;

        /**  开始 下载  */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            videoProgress.setVisibility(View.VISIBLE);
        }

        // 在子线程中下载视频文件
        @Override
        protected String doInBackground(String... params) {
            videoUrl = params[0];
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                String urlPath = params[0];
                URL url = new URL(urlPath);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();

                // Stream style reading
                int length = conn.getContentLength();

                is = conn.getInputStream();

                // Opening the stream truncates the empty file created in prepareStart and writes
                // from the start.
                fos = new FileOutputStream(videoFile);

                int total_count = 0;
                int count = -1;
                byte buf[] = new byte[1024];
                while ((count = is.read(buf)) != -1) {
                    total_count += count;
                    fos.write(buf,0,count);
                    // Float division gives a percentage, e.g. 1024000 of 2048000 bytes gives 0.5 ×
                    // 100 = 50.
                    int progress = (int) (((float)total_count / length) * 100);
                    //调用publishProgress完成子线程更新UI
                    LogUtils.i("更新进度 " + progress);
                    if (length > 0) this.publishProgress(progress);
                }
                LogUtils.i("下载结束 ");
                fos.close();
                is.close();
                // The marker is removed only after the whole stream has been read and both streams
                // closed, which is what lets prepareStart treat the file as complete.
                partFile().delete();
                return videoFile.getAbsolutePath();

            } catch (MalformedURLException e) {
                Log.d("zzzzz", e.toString());
            } catch (IOException e) {
                Log.d("zzzzz", e.toString());
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    Log.d("zzzzz", e.toString());
                }
                try {
                    if (is != null) is.close();
                } catch (IOException e) {
                    Log.d("zzzzz", e.toString());
                }
                if (conn != null) conn.disconnect();
            }
            // Reached only after an exception, and null tells onPostExecute to fall back to the
            // remote URL.
            return null;
        }

        //更新进度条
        @Override
        protected void onProgressUpdate(Integer... values) {
            if (videoProgress != null) {
                int progress = values[0];
                videoProgress.setProgerss(progress, true);

                // 当进度条到达100%时，播放视频
                if (progress >= 100) {
                    //播放
                    LogUtils.i("开始播放 " + videoFile.getAbsolutePath());
                    // play sets isComplete, so onPostExecute skips its own play call afterwards.
                    play(videoFile.getAbsolutePath());
                }
            }
        }

        //这个方法会在doBackground完成之后执行，得到的是doBackground所返回的结果。
        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);
            // Skipped when the activity was destroyed, which clears videoProgress, or when
            // playback already began at 100%.
            if (videoProgress != null && !isComplete) {
                if (o != null) {
                    play(o);
                } else {
                    // The failed partial file is deleted and the video is streamed directly from
                    // its URL instead.
                    videoFile.delete();
                    play(videoUrl);
                }
            }
        }

    }


}
