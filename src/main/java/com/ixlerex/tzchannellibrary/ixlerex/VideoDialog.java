/*
 * Plays a bundled video full screen in a dialog that Back cannot close. The constructor fixes the
 * theme and the callback. onCreate builds a VideoView that fills the window, looks up the raw
 * resource's id by its name and plays it through an android.resource URI. The completion listener
 * closes the dialog first and then reports to the callback.
 */
package com.ixlerex.tzchannellibrary.ixlerex;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.ralvenor.tzpublicutils.FileUtil;

/**
 * Full-screen promo video (raw resource tz_pv_video). When it ends it dismisses itself and calls
 * CallBack.Over(). (On a playback error VideoView shows its own alert, whose button ends it too.)
 */
public class VideoDialog extends Dialog {

    public interface CallBack {
        void Over();
    }

    private final CallBack callBack;

    public VideoDialog(Activity activity, CallBack callBack) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.callBack = callBack;
        // With cancel turned off, the completion listener is the only path in this code that
        // closes the dialog.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(getContext());
        setContentView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dismiss();
                callBack.Over();
            }
        });
        int resId = FileUtil.getResIdFromFileName(getContext(), "raw", "tz_pv_video");
        videoView.setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + resId));
        videoView.start();
    }
}
