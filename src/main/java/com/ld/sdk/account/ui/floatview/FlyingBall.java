/*
 * Keeps one lazily created singleton that owns at most one ball view, attached to the content
 * FrameLayout of the activity it was last displayed on. displayFull moves the ball when the
 * activity changes, disappear only hides it, and destroy detaches it and forgets the activity.
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * The floating ball over the game: a view added to the activity's content frame. Tapping it opens
 * the user centre. View work runs on the UI thread.
 */
public class FlyingBall {

    private static FlyingBall instance;
    private Activity activity;
    private View ballView;

    /**
     * It is synchronized so that two threads calling it at once cannot create two instances.
     */
    public static synchronized FlyingBall getInstance() {
        if (instance == null) {
            instance = new FlyingBall();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the ball over the given activity, adding it there first if needed.
     */
    public void displayFull(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A ball built for another activity belongs to that activity's view tree, so it is
                // detached and rebuilt for the new one.
                if (ballView != null && ballView.getContext() != activity) {
                    removeBall();
                }
                FlyingBall.this.activity = activity;
                if (ballView == null) {
                    FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
                    // The content frame is passed as the parent only for layout params;
                    // attachToRoot is false, so the addView below attaches it exactly once.
                    ballView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_flying_ball_layout"), content, false);
                    ballView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only one user centre at a time.
                            if (UserAccountMgr.getInstance().isPopupDismissed())
                                UserAccountMgr.getInstance().postTask(0);
                        }
                    });
                    content.addView(ballView);
                }
                ballView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void disappear() {
        // Before init or displayFull, or after destroy has run, there is no activity to post to,
        // so the call does nothing.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ballView != null)
                    ballView.setVisibility(View.GONE);
            }
        });
    }

    public void destroy() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeBall();
                // Cleared after removal, so later disappear or destroy calls return early.
                activity = null;
            }
        });
    }

    private void removeBall() {
        if (ballView != null && ballView.getParent() != null) {
            ((ViewGroup) ballView.getParent()).removeView(ballView);
        }
        // Nulled even when it had no parent, so the next displayFull inflates a fresh view.
        ballView = null;
    }
}
