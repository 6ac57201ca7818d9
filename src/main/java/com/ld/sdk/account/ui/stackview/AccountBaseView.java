/*
 * Base for the account screens: holds the root view and shared helpers that turn UI actions into
 * calls on a caller-supplied click listener, told apart by an integer view tag. Simulated clicks
 * and clickable text spans all build a throwaway View, set a tag and call performClick, so the
 * listener runs at once on the calling thread. Registration and login results are passed on to the
 * account and report managers. setLinkText rebuilds a TextView's text in one shared builder, so
 * each call replaces the spans from the previous one.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class AccountBaseView
{
    public View rootView;
    /**
     * Reused by every setLinkText call; it is cleared before each use, so text and spans from an
     * earlier call never carry over.
     */
    private SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

    public AccountBaseView(final Context context) {
        // This constructor gives a blank View with no children, so getIdentifier resolves against
        // its context and view lookups find nothing inside it.
        this.rootView = new View(context);
    }

    public AccountBaseView(final Activity activity, final String layoutName) {
        this.inflateLayout(activity, layoutName);
    }

    private void inflateLayout(final Activity activity, final String layoutName) {
        // The layout is looked up by name at run time and inflated with no parent, so rootView is
        // not attached to any container here.
        this.rootView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", layoutName), null);
    }

    protected boolean registerAccount(final Activity activity, final String userName, final View.OnClickListener onClickListener) {
        // The agreement is stored as accepted before the registration is reported and the tag 13
        // click is sent; the method returns true in every case.
        UserAccountMgr.getInstance().saveServiceAgreement(activity, true);
        LdReportDataMgr.getInstance().setRegister(userName, "\u8d26\u53f7\u6ce8\u518c");
        this.simulateClick(activity, onClickListener);
        return true;
    }

    /**
     * On failure, shows msg as a toast and reports empty ids. On success, reports uid, token and
     * serverTime and finishes the activity, so callers should not touch its views afterwards.
     */
    protected boolean handleLoginResult(final Activity activity, final boolean success, final String uid, final String token, final String serverTime, final String msg) {
        if (!success) {
            VerifyCodeHelper.showToast(activity, msg);
            UserAccountMgr.getInstance().notifyLoginResult(false, "", "", "", msg);
            return false;
        }
        UserAccountMgr.getInstance().notifyLoginResult(true, uid, token, serverTime, msg);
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

    /**
     * Same as simulateClick, but the caller picks the tag the listener will see.
     */
    public void simulateClickWithTag(final Context context, final View.OnClickListener onClickListener, final int tag) {
        final View view = new View(context);
        view.setTag(tag);
        view.setOnClickListener(onClickListener);
        view.performClick();
    }

    public int getIdentifier(final String idName) {
        // Ids are resolved by name through the root view's context, which lets subclasses compare
        // a clicked view's id against layout names.
        return ResourceUtil.getResourceId(this.rootView.getContext(), "id", idName);
    }

    public void enableAntiAlias(final TextView textView) {
        textView.getPaint().setAntiAlias(true);
    }

    // Text parts wrapped in "%1" and "%2" markers become clickable links with tags 33 and 35
    public void setLinkText(final TextView textView, final View.OnClickListener onClickListener) {
        final String markedText = textView.getText().toString();
        final int firstStart = markedText.indexOf("%1");
        // The end offset subtracts the two marker characters. For "Read %1Terms%1 and
        // %2Privacy%2", firstStart is 5 and lastIndexOf gives 12, so the end is 10 and "Terms"
        // spans 5 to 10 once the markers are gone. The %2 pair then gives 15 to 22 in the final
        // text. These offsets only line up if the %1 pair comes before the %2 markers and both
        // pairs are present.
        final int firstEnd = markedText.lastIndexOf("%1") - 2;
        final String withoutFirst = markedText.replace("%1", "");
        final int secondStart = withoutFirst.indexOf("%2");
        final int secondEnd = withoutFirst.lastIndexOf("%2") - 2;
        final String text = withoutFirst.replace("%2", "");
        // Clearing before the append keeps the spans for this TextView from stacking on the
        // previous text.
        this.spanBuilder.clear();
        this.spanBuilder.append(text);
        this.applySpan(text, 33, firstStart, firstEnd, onClickListener);
        this.applySpan(text, 35, secondStart, secondEnd, onClickListener);
        textView.setText(this.spanBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Colours the marked range grey. Every occurrence of the linked text anywhere in the string
     * then gets the click and grey spans, not only the marked range.
     */
    private void applySpan(final String text, final int tag, final int start, final int end, final View.OnClickListener onClickListener) {
        this.spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Pattern.quote makes the linked words match literally, even when they contain regex
        // characters such as dots or brackets.
        final Matcher matcher = Pattern.compile(Pattern.quote(text.substring(start, end))).matcher(text);
        while (matcher.find()) {
            this.spanBuilder.setSpan(new TagClickableSpan(this, onClickListener, tag), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.spanBuilder.setSpan(new GreyUnderlineSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void release() {
    }
}
