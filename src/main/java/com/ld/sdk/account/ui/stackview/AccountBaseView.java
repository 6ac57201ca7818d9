package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.LdReportDataMgr;
import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base for account screens. It holds the inflated root view and forwards actions to a click
 * listener as throwaway views carrying an integer tag.
 */
public class AccountBaseView
{
    public View rootView;
    private SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

    public AccountBaseView(final Context context) {
        this.rootView = new View(context);
    }

    public AccountBaseView(final Activity activity, final String s) {
        this.inflateLayout(activity, s);
    }

    private void inflateLayout(final Activity activity, final String s) {
        this.rootView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", s), null);
    }

    /**
     * Records the service agreement as accepted and records the registration, then hands tag 13 to
     * the listener. Always returns true.
     */
    protected boolean registerAccount(final Activity activity, final String s, final View.OnClickListener onClickListener) {
        UserAccountMgr.getInstance().saveServiceAgreement(activity, true);
        LdReportDataMgr.getInstance().setRegister(s, "\u8d26\u53f7\u6ce8\u518c");
        this.simulateClick(activity, onClickListener);
        return true;
    }

    /**
     * On failure, shows s4 as a toast and reports empty ids. On success, reports s, s2 and s3 and
     * finishes the activity, so callers should not touch its views afterwards.
     */
    protected boolean handleLoginResult(final Activity activity, final boolean b, final String s, final String s2, final String s3, final String s4) {
        if (!b) {
            VerifyCodeHelper.showToast(activity, s4);
            UserAccountMgr.getInstance().notifyLoginResult(false, "", "", "", s4);
            return false;
        }
        UserAccountMgr.getInstance().notifyLoginResult(true, s, s2, s3, s4);
        activity.finish();
        return true;
    }

    // Delivers tag 13 to the listener through a throwaway view
    protected void simulateClick(final Context context, final View.OnClickListener onClickListener) {
        final View view = new View(context);
        view.setTag(13);
        view.setOnClickListener(onClickListener);
        view.performClick();
    }

    public void simulateClickWithTag(final Context context, final View.OnClickListener onClickListener, final int n) {
        final View view = new View(context);
        view.setTag(n);
        view.setOnClickListener(onClickListener);
        view.performClick();
    }

    public int getIdentifier(final String s) {
        return ResourceUtil.getResourceId(this.rootView.getContext(), "id", s);
    }

    public void enableAntiAlias(final TextView textView) {
        textView.getPaint().setAntiAlias(true);
    }

    // Text parts wrapped in "%1" and "%2" markers become clickable links with tags 33 and 35
    public void setLinkText(final TextView textView, final View.OnClickListener onClickListener) {
        final String string = textView.getText().toString();
        final int index = string.indexOf("%1");
        // The minus 2 accounts for the opening marker, which is gone once the markers are removed.
        // Example: "a%1Terms%1" gives start 1 and end 8 - 2 = 6, which is "Terms" in "aTerms".
        // Each marker needs both an opening and a closing copy, or the offsets go negative.
        final int n = string.lastIndexOf("%1") - 2;
        final String replace = string.replace("%1", "");
        // The %2 offsets are measured after the %1 markers are removed, so they already match the
        // final text.
        final int index2 = replace.indexOf("%2");
        final int n2 = replace.lastIndexOf("%2") - 2;
        final String replace2 = replace.replace("%2", "");
        this.spanBuilder.clear();
        this.spanBuilder.append(replace2);
        this.applySpan(replace2, 33, index, n, onClickListener);
        this.applySpan(replace2, 35, index2, n2, onClickListener);
        textView.setText(this.spanBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Colours the marked range grey. Every occurrence of the linked text anywhere in the string
     * then gets the click and grey spans, not only the marked range. Flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private void applySpan(final String s, final int n, final int n2, final int n3, final View.OnClickListener onClickListener) {
        this.spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), n2, n3, 33);
        final Matcher matcher = Pattern.compile(Pattern.quote(s.substring(n2, n3))).matcher(s);
        while (matcher.find()) {
            this.spanBuilder.setSpan(new TagClickableSpan(this, onClickListener, n), matcher.start(), matcher.end(), 33);
            this.spanBuilder.setSpan(new GreyUnderlineSpan(), matcher.start(), matcher.end(), 33);
        }
    }

    public void release() {
    }
}
