/*
 * Each lifecycle callback calls super and then the matching IXLEREX method. onDestroy is the
 * exception, calling IXLEREX before super, and onBackPressed skips super entirely.
 */
package com.ixlerex.tzchannellibrary.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;

/**
 * Base activity that forwards lifecycle events to the IXLEREX singleton and registers itself as its
 * listener. The listener callbacks are empty hooks for subclasses to fill.
 */
public class SDKBaseActivity extends Activity implements ISDKListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IXLEREX.getInstance().onCreate(this);
        // Each new activity replaces the singleton's listener, so results go to the most recently
        // created one.
        IXLEREX.getInstance().setListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        IXLEREX.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IXLEREX.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IXLEREX.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        IXLEREX.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        IXLEREX.getInstance().onRestart(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity by itself. IXLEREX shows the exit
        // view and finishes only when the player confirms.
        IXLEREX.getInstance().onBackPressed(this);
    }

    @Override
    protected void onDestroy() {
        // The platform SDK is released before the activity's own teardown in super.onDestroy.
        IXLEREX.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void exit() {
        // Finishes the activity and then ends the whole process, the same as a confirmed exit
        // view.
        finish();
        System.exit(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void PayCancel() {

    }

    @Override
    public void PayFail(String msg, int code) {

    }

    @Override
    public void PaySuccess(String sdk_order_id) {

    }

    @Override
    public void CallCarrierPay() {

    }

    @Override
    public void LoginSuccess(String UID, String Token, String all_json) {

    }

    @Override
    public void goodsLssue(String channelGoodsId, String uid, String tzCustomOrderCode) {

    }

    @Override
    public void LoginFail(String msg, int code) {

    }

    @Override
    public void ReLoginSuccess(String UID, String Token) {

    }

    @Override
    public void exitanCancel() {

    }
}
