/*
 * A DialogFragment that shows a message and an optional close button in a layout chosen at
 * construction, using a default layout and theme when either id is zero. Message and cancelable
 * settings are kept in fields, so they can be set before the view exists. onCreateView applies
 * them once it inflates the layout and binds the text and close views. The layout id survives
 * recreation through the saved-state bundle. Tapping close runs the cancel listener and then
 * close(), which dismisses only while the fragment is attached and its activity is not finishing.
 */
package com.ralvenor.huanling.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvenor.huanling.R;

public class ProgressDialog extends DialogFragment {
    private static final String KEY_LAYOUT_RES_ID = "LAYOUT_RES_ID";
    private ImageButton mClose;
    private TextView mTextView;

    private int mResid;
    private CharSequence mMessage;
    private int mMessageResId;
    private DialogInterface.OnCancelListener mListener;
    private boolean mCancelable;

    public ProgressDialog() {
        this(0, 0);
    }

    public ProgressDialog(int layoutResId, int themeResId) {
        super();
        initProgressDialog(layoutResId, themeResId);
    }

    protected void initProgressDialog(int layoutResId, int themeResId) {
        if (layoutResId != 0) {
            mResid = layoutResId;
        } else {
            mResid = R.layout.dialog_progress;
        }
        // This runs before any view exists, so it only records the flag and returns early.
        // onCreateView later reads the flag and hides the close button.
        setCancelable(false);
        if (themeResId == 0) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.themeDefaultDialog);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, themeResId);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the no-argument constructor resets mResid to the default, so a saved
        // nonzero id restores a custom layout.
        if (savedInstanceState != null) {
            final int layoutResId = savedInstanceState.getInt(
                    KEY_LAYOUT_RES_ID);
            if (layoutResId != 0) {
                mResid = layoutResId;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES_ID, mResid);
        super.onSaveInstanceState(outState);
    }

    public ProgressDialog setMessage(CharSequence message) {
        mMessage = message;
        // Before onCreateView the text view is null, so the message is only kept and then applied
        // when the view is inflated.
        if (mTextView != null) {
            mTextView.setText(message);
        }
        return this;
    }

    public ProgressDialog setMessage(int resId) {
        mMessageResId = resId;
        if (mTextView != null) {
            mTextView.setText(resId);
        }

        return this;
    }

    public ProgressDialog setCancelListener(DialogInterface.OnCancelListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // The superclass is not called, so this flag drives only the close button's visibility and
        // the value isCancelable returns. Back-press cancelling is turned off separately in
        // onStart.
        mCancelable = cancelable;

        if (mClose == null) {
            return;
        }

        if (mCancelable) {
            mClose.setVisibility(View.VISIBLE);
        } else {
            mClose.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isCancelable() {
        return mCancelable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onCancel(dialog);
        }
    }

    public boolean show() {
        return show("");
    }

    public void close() {
        // Skips dismissal when the fragment is detached, being removed or has no fragment manager,
        // or when its activity is missing or finishing. dismissAllowingStateLoss avoids the
        // exception a normal dismiss throws after the state has been saved.
        if (isDetached() || isRemoving() || getFragmentManager() == null) {
            // 已经detached或者正在removing时不执行dismiss
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                dismissAllowingStateLoss();
            }
        }
    }

    public boolean show(String tag) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes a leftover root view with the same id from the container, so a recreated dialog
        // does not stack on top of the old one.
        if (container != null) {
            // 清除旧的dialog
            View dialog = container.findViewById(R.id.progress_dialog_root);
            if (dialog != null) {
                container.removeView(dialog);
            }
        }

        View view = inflater.inflate(mResid, container, false);
        mTextView = view.findViewById(R.id.progress_dialog_text);
        mClose = view.findViewById(R.id.progress_dialog_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The tap does not cancel the Dialog itself, so the listener is invoked directly
               // before dismissing.
               onCancel(getDialog());
                close();
            }
        });

        if (mCancelable) {
            mClose.setVisibility(View.VISIBLE);
        } else {
            mClose.setVisibility(View.GONE);
        }

        // When both are stored, a resource id set through setMessage(int) takes precedence over a
        // text message.
        if (mMessageResId != 0) {
            mTextView.setText(mMessageResId);
        } else if (mMessage != null) {
            mTextView.setText(mMessage);
        }


        return view;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the window non-cancelable on every start, so back presses and outside taps do
            // not dismiss it.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();

            // Sizes the window to its content and centers it. Animation 0 shows and hides the
            // window without any transition.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setWindowAnimations(0);//关闭窗口动画
        }
        super.onStart();
    }
}
