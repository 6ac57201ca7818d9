/*
 * Shows a paged list of account messages or game notices in a wrapped Dialog, building and showing
 * everything inside the constructor. A ViewPager displays the list, and the left and next buttons
 * page through it. Notice mode has no close button and cannot be cancelled, while message mode
 * closes through the close image. On dismissal, DismissResultListener hands isSuccess to the
 * caller's toggle callback.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ld.sdk.account.adapter.MsgViewPagerAdapter;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.util.LayoutUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class MsgDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog mSdkMsgDialog;
    Button left_switch_btn;
    Button next_switch_btn;
    /**
     * Stays true unless MsgDialogCallback.onJump clears it before closing.
     */
    boolean isSuccess = true;

    public MsgDialog(Activity context,List<AccountMsgInfo> list,boolean isNotice, final PanelToggleCallback callback){
        mContext = context;

        // With a null list, a null activity or a finishing activity, nothing is built or shown,
        // mSdkMsgDialog stays null and the callback is never called.
        if (list == null || context == null || context.isFinishing() ){
            return;
        }

        //拿到界面
        View mSdkMsgDialogView = LayoutInflater.from(mContext).inflate(ResourceUtil.getResourceId(mContext, "layout","ld_dialog_msg_layout"), null);
        //底部按钮条
        LinearLayout bottomLayout = (LinearLayout) ResourceUtil.findView(mContext,"bottom_layout",mSdkMsgDialogView);
        //左边按钮
         left_switch_btn= (Button) ResourceUtil.findView(mContext, "left_switch_btn", mSdkMsgDialogView);
        //右边按钮
         next_switch_btn= (Button) ResourceUtil.findView(mContext, "next_switch_btn", mSdkMsgDialogView);
        //标题
        TextView title = (TextView) ResourceUtil.findView(mContext, "title_name", mSdkMsgDialogView);

        // Hides the paging buttons when there are zero or one messages, since there is nothing to
        // page to.
        if (list.size()<=1){
            bottomLayout.setVisibility(View.GONE);
        }

        //设置默认左边按钮不可点
        left_switch_btn.setEnabled(false);
        // The pager opens on the first page, so the left button starts disabled and greyed.
        left_switch_btn.setTextColor(Color.parseColor("#CCCCCC"));

        // The size check keeps get(0) off an empty list; notice titles are set further down.
        if (!isNotice && list.size()>0) {
            //消息标题
            title.setText(list.get(0).msgTitle == null ? "新消息" : list.get(0).msgTitle);
        }
        //消息内容view
        final ViewPager mViewPager = (ViewPager) ResourceUtil.findView(mContext, "view_pager", mSdkMsgDialogView);

        //滑动监听
        ViewPager.OnPageChangeListener pageChangeListener=new PageChangeListener(this,list,isNotice,title);
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // MsgDialogCallback lets an item trigger a jump, which marks the result unsuccessful and
        // closes the dialog.
        MsgViewPagerAdapter adapter = new MsgViewPagerAdapter(list,mContext,isNotice,
                new MsgDialogCallback(this));
        mViewPager.setAdapter(adapter);

        //左右切换按钮的点击事件监听
        left_switch_btn.setOnClickListener(new LeftSwitchClickListener(this,mViewPager));
        //左右切换按钮的点击事件监听
        next_switch_btn.setOnClickListener(new NextSwitchClickListener(this,mViewPager,list));

        //dialog的内容布局
       LinearLayout dialogContentLayout = (LinearLayout) ResourceUtil.findView(context, "dialog_content_layout", mSdkMsgDialogView);
        LayoutUtil.adjustLayout(context, dialogContentLayout);

        mSdkMsgDialog = new Dialog(mContext, ResourceUtil.getResourceId(mContext, "style", "package_code_dialog_shadow"));
        //关闭按钮
       ImageView mCloseDialogImageView = (ImageView) ResourceUtil.findView(mContext, "dialog_close", mSdkMsgDialogView);
       // Notices cannot be closed by the close image, the back key or outside taps.
       if (isNotice){
           title.setText(list.isEmpty() || list.get(0).msgTitle == null ? "游戏公告" : list.get(0).msgTitle);
           mCloseDialogImageView.setVisibility(View.GONE);
           mSdkMsgDialog.setCancelable(false);
           mSdkMsgDialog.setCanceledOnTouchOutside(false);
       }else {
           mCloseDialogImageView.setOnClickListener(this);
       }
        mSdkMsgDialog.setContentView(mSdkMsgDialogView, new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Set before show so every dismissal, including close(), reaches the callback.
        mSdkMsgDialog.setOnDismissListener(new DismissResultListener(this,callback));
        mSdkMsgDialog.show();
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close view's id is resolved by name at runtime, the same way the layout's views are
        // found.
        if (id == ResourceUtil.getResourceId(mContext, "id", "dialog_close")) {
            close();
        }

    }

    public void close() {
        // Null when the constructor returned early, in which case closing does nothing.
        if (mSdkMsgDialog != null) {
            mSdkMsgDialog.dismiss();
        }
    }
}
