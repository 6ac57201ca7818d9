/*
 * Shows a full-screen splash: a dialog whose content is built in code as a centered image on
 * white. The image fades in, holds, then fades out, and the dialog dismisses itself after a fixed
 * delay. onCreate builds the view and, on Android P and later, lets the window extend into the
 * display cutout and behind the status bar. Any dismissal, whether by the timer or by other code,
 * notifies the registered listener so the caller can continue.
 */
package com.ralvenor.huanling.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvenor.huanling.R;

/**
 * splash引导页
 */
public class SplashDialog extends Dialog {

    private Context mcontext;
    private SplahListener splashCallback;

    public SplashDialog(Context context) {
        super(context, R.style.tz_full_dialog);
        mcontext = context;
    }

    /**
     * 展示splash
     */
    public void showSplashs() {
        ImageView mImageView = new ImageView(mcontext);
        LinearLayout mRLLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams mLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setImageResource(R.drawable.tz_splash_img);
        mImageView.setLayoutParams(mLP);
        // Eight keyframes give seven equal segments. With the 2000 ms duration set below, the
        // image fades in over about 286 ms, stays opaque, and fades out over the last 286 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mImageView, "alpha", 0f,1f,1f,1f,1f,1f,1f,0f);
        alpha.setRepeatCount(1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha);
        animatorSet.setDuration(2000);
        mRLLayout.addView(mImageView);
        mRLLayout.setLayoutParams(mLP);
        mRLLayout.setBackgroundColor(Color.WHITE);
        mRLLayout.setGravity(Gravity.CENTER);
        setContentView(mRLLayout);
        Handler mHandler = new Handler(Looper.getMainLooper());
        animatorSet.start();
        // The delay of 2200 ms leaves about 200 ms after one fade cycle. The isShowing check skips
        // dismissal if the dialog was already closed before the timer fires.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 2200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSplashs();
        // Window enter and exit animations come from a style resource rather than from code.
        getWindow().setWindowAnimations(R.style.tz_splash_animstyle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            // Short-edges mode lets content draw into the cutout area. The two layout flags lay
            // the content out as if the status bar were hidden, while keeping the insets stable.
            wl.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(wl);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
    }

    public void setSplashListener(SplahListener splashCallback) {
        this.splashCallback = splashCallback;
    }

    @Override
    public void dismiss() {
        // afterSplash runs after the superclass dismissal. It runs again on each further dismiss
        // call, since nothing records that it already fired.
        super.dismiss();
        if (null != splashCallback) {
            splashCallback.afterSplash();
        }
    }

    public interface SplahListener {
        void afterSplash();
    }
}
