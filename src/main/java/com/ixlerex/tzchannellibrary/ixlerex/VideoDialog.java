package com.ixlerex.tzchannellibrary.ixlerex;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.ralvenor.tzpublicutils.FileUtil;

/**
 * Full-screen promo video (raw resource tz_pv_video) with a skip button. Completion, an error or
 * skip dismisses it and calls CallBack.Over() once.
 */
public class VideoDialog extends Dialog {

    public interface CallBack {
        void Over();
    }

    private final Activity activity;
    private final CallBack callBack;
    private VideoView videoView;
    private boolean over;

    public VideoDialog(Activity activity, CallBack callBack) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.callBack = callBack;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);

        videoView = new VideoView(activity);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        Button skip = new Button(activity);
        skip.setText("跳过");
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishVideo();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finishVideo();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finishVideo();
                return true;
            }
        });
        int resId = FileUtil.getResIdFromFileName(activity, "raw", "tz_pv_video");
        videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + resId));
        videoView.start();
    }

    private void finishVideo() {
        if (over) {
            return;
        }
        over = true;
        videoView.stopPlayback();
        dismiss();
        callBack.Over();
    }
}
