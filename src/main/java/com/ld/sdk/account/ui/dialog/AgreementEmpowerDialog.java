/*
 * Builds and shows a modal consent dialog for the user and privacy agreements. The constructor
 * inflates the layout, turns the bracketed agreement titles in the content text into clickable
 * links, wires the confirm and cancel listeners, and calls show(). agreementText and spannableText
 * hold the current text and its styled copy. highlightLink reads both, and the reject listener
 * replaces both when it swaps in its warning text. warningShown is shared with that listener, so
 * the first cancel tap shows a warning and the second closes the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgreementEmpowerDialog extends Dialog {

    /**
     * The listeners and link spans use this context for resource lookups, page jumps and saving
     * agreements.
     */
    Context context;

    /**
     * Match offsets are taken from this plain text and applied to spannableText, so the two must
     * hold the same characters.
     */
    String agreementText;

    SpannableString spannableText;

    /**
     * Receives true from either confirm path, or false after the second cancel tap.
     */
    UserEmpowerCallback empowerCallback;

    /**
     * pageArg is passed to every agreement page jump. When it is null or empty, the third-party
     * sharing list link is also removed.
     */
    public AgreementEmpowerDialog(Context context, String pageArg, UserEmpowerCallback empowerCallback) {
        super(context, ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow"));
        this.context = context;
        this.empowerCallback = empowerCallback;
        // showAgreement ends by calling show(), so constructing the dialog is enough to display
        // it.
        showAgreement(pageArg);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Resources resources = getContext().getResources();
        // In landscape the window height is capped at 85% of the display height. For example, 720
        // px gives 612.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && getWindow() != null) {
            int heightPixels = resources.getDisplayMetrics().heightPixels;
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.height = (int) (heightPixels * 0.85d);
            getWindow().setAttributes(attributes);
        }
    }

    public void showAgreement(String pageArg)
    {
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_agreement_empower_layout"), null);
        final TextView titleView = (TextView) ResourceUtil.findView(context, "title_view", view);
        final TextView contentView = (TextView) ResourceUtil.findView(context, "content_view", view);
        final View empowerDescLayout = ResourceUtil.findView(context, "empower_desc_layout", view);
        contentView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        final View rootLayout = ResourceUtil.findView(context, "root_layout", view);
        //隐私条款确认布局
        final View permissionsLayout = ResourceUtil.findView(context, "permissions_layout", view);
        // In portrait the root layout is 78% of the screen width. For example, 1080 px gives
        // 842.4, truncated to 842. The cast assumes the root layout sits in a FrameLayout.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.78d);
            rootLayout.setLayoutParams(layoutParams);
        }
        // The agreement wording comes from the layout text, not from code.
        agreementText = contentView.getText().toString();
        //未传入参数时去掉第三方信息共享清单
        if (pageArg == null || pageArg.equals("")) {

                agreementText = agreementText.replace("【第三方信息共享清单】", "");

        }
        // Spans are built only after the optional removal, because their offsets must come from
        // the final agreementText.
        spannableText = new SpannableString(agreementText);
        highlightLink("【用户协议】", 5, pageArg);
        highlightLink("【隐私协议】", 5, pageArg);
        // This is false when the title was removed for a missing pageArg, or when the layout text
        // never contained it.
        if (agreementText.contains("【第三方信息共享清单】")) {

            // This title is 11 characters long, so a length of 10 leaves only its closing bracket
            // uncoloured.
            highlightLink("【第三方信息共享清单】", 10, pageArg);

        }
        contentView.setText(spannableText);
        // LinkMovementMethod makes the clickable spans respond to taps. The transparent highlight
        // colour set above hides the tap tint.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        final Button cancelButton = (Button) ResourceUtil.findView(context, "cancel_btn", view);
        Button confirmButton = (Button) ResourceUtil.findView(context, "confirm_btn", view);
        cancelButton.setOnClickListener(new AgreementRejectClickListener(this, titleView, contentView, empowerDescLayout, pageArg));
        confirmButton.setOnClickListener(new AgreementAgreeClickListener(this, view, permissionsLayout, rootLayout));
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The back key and outside taps cannot close the dialog, so its buttons are the only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    /**
     * Set to true by the first cancel tap. The reject listener reads it to choose between showing
     * the warning and closing.
     */
    boolean warningShown = false;

    /**
     * Colours the first blackLength characters of the first match black, then makes every match
     * clickable and link styled. For example, blackLength = 5 on 【用户协议】 (6 characters) covers
     * all but the closing bracket.
     */
    final void highlightLink(String title, int blackLength, String pageArg) {
        // Only the first occurrence gets the black span, while the loop below links every
        // occurrence.
        int titleStart = agreementText.indexOf(title);
        if (titleStart >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE: text typed at either edge is not included in the span.
            spannableText.setSpan(new ForegroundColorSpan(Color.BLACK), titleStart, titleStart + blackLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The title is used as a regex pattern. The current titles contain no regex
            // metacharacters, so they match literally.
            Matcher matcher = Pattern.compile(title).matcher(agreementText);
            while (matcher.find()) {
                // Each match gets its own link span carrying pageArg. A LinkStyleSpan on the same
                // range draws it in the link colour without an underline.
                AgreementLinkSpan linkSpan = new AgreementLinkSpan(this, title, pageArg);
                spannableText.setSpan(linkSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                LinkStyleSpan linkStyleSpan = new LinkStyleSpan();
                spannableText.setSpan(linkStyleSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
