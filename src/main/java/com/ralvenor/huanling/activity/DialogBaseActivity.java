/*
 * Shows a SplashDialog on creation. Once the dialog reports afterSplash, it asks
 * HttpRequestFactory for a channel id and passes the result to IXLEREX.agree; if the request
 * fails, it passes an empty string instead.
 */
package com.ralvenor.huanling.activity;

import android.os.Bundle;

import com.ralvenor.huanling.dialog.SplashDialog;
import com.ralvenor.huanling.http.HttpRequestFactory;
import com.ralvenor.huanling.utils.PlatformLogHelper;
import com.ixlerex.tzchannellibrary.main.SDKBaseActivity;
import com.ixlerex.tzchannellibrary.main.IXLEREX;

public abstract class DialogBaseActivity extends SDKBaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    getWindow().setBackgroundDrawable(null);
    super.onCreate(savedInstanceState);

    SplashDialog splashDialog = new SplashDialog(this);
    splashDialog.setSplashListener(new SplashDialog.SplahListener() {
      @Override
      public void afterSplash() {
        getChannelID();

      }
    });
    splashDialog.show();

  }

  /**
   * The app id comes from the string resource named tz_app_online, looked up by name at run time.
   * Integer.parseInt throws NumberFormatException if that text is not a whole number.
   */
  private void getChannelID() {

    HttpRequestFactory.getChannelId(DialogBaseActivity.this,
      Integer.parseInt(getResources().getString(PlatformLogHelper.getResIdFromFileName(this, "string", "tz_app_online"))),
      new HttpRequestFactory.IHttpListener() {
        @Override
        public void httpSuccess(String channelId, String cMsg, String appVer) {
          // Only channelId is used; cMsg and appVer are ignored.
          IXLEREX.getInstance().agree(DialogBaseActivity.this, channelId);
        }

        @Override
        public void httpFail(int code, String msg) {
          IXLEREX.getInstance().agree(DialogBaseActivity.this, "");
        }
      });
  }
}
