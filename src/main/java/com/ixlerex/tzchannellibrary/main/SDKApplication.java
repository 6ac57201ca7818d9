/*
 * Sets up the process for the SDK. It selects test or live server mode from a string resource and
 * stores the device language, app version code, app id and channel id in GlobalUtils. It then
 * starts AppsFlyerManager and calls HttpManager.getTt with an empty string.
 */
package com.ixlerex.tzchannellibrary.main;

import android.app.Application;

import com.ralvenor.sdk.appsflyerlibrary.AppsFlyerManager;
import com.ralvenor.tzpublicutils.FileUtil;
import com.ralvenor.tzpublicutils.GlobalUtils;
import com.ralvenor.tzpublicutils.http.HttpApi;
import com.ralvenor.tzpublicutils.http.HttpManager;
import com.ralvenor.tzpublicutils.utils.OtherUtils;

public class SDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The resource must hold an integer, or parseInt throws and start-up fails; -1 means test
        // and any other number means live.
        int istest = Integer.parseInt(getResources().getString(FileUtil.getResIdFromFileName(this,"string","tz_app_online")));
        if(istest==-1){
            HttpApi.setTest(true);
        }else {
            HttpApi.setTest(false);
        }

        GlobalUtils.getInstance().setLanguage(OtherUtils.getcurlanguage(this));
        GlobalUtils.getInstance().setGetVersionCode(OtherUtils.getVersionCode(this));

        // These ids come from string resources. IXLEREXBase.agree sets them again from the same
        // resources.
        GlobalUtils.getInstance().setAppId(getResources().getString(FileUtil.getResIdFromFileName(this,"string","tz_app_id")));
        GlobalUtils.getInstance().setChannel_id(getResources().getString(FileUtil.getResIdFromFileName(this,"string","tz_channel_id")));

        AppsFlyerManager.getInstance().init(this);
        HttpManager.getInstance().getTt(this, "");
    }
}
