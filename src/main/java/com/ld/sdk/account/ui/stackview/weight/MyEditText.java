package com.ld.sdk.account.ui.stackview.weight;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * EditText that reports every change to one TextWatcherListener (with itself as the field) and
 * can switch its password between masked and plain.
 */
public class MyEditText extends EditText {

    public interface TextWatcherListener {
        void afterTextChanged(EditText editText, String text, int length);
    }

    private TextWatcherListener textWatcherListener;
    private boolean passwordShown;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcherListener != null) {
                    textWatcherListener.afterTextChanged(MyEditText.this, s.toString(), s.length());
                }
            }
        });
    }

    // Only stores the listener: text set before this call never reaches it
    public void setTextWatcherListener(TextWatcherListener listener) {
        this.textWatcherListener = listener;
    }

    /**
     * false toggles the password between masked and plain; true forces it masked. The eye image
     * follows: ld_eye_open while plain, ld_eye_close while masked.
     */
    public void seePwdClick(ImageView eye, boolean forceMasked) {
        passwordShown = !forceMasked && !passwordShown;
        setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        eye.setImageResource(ResourceUtil.getResourceId(getContext(), "drawable",
                passwordShown ? "ld_eye_open" : "ld_eye_close"));
    }

    public int getTextLength() {
        return getText().length();
    }
}
