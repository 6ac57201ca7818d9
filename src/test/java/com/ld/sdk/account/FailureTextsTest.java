/*
 * Calls LdAccountMgr methods with inputs the server or the manager refuses and checks the code and
 * text each listener receives. answer turns each callback into "code text" and waits for it, so
 * one string comparison covers both parts.
 */
package com.ld.sdk.account;

import static org.junit.Assert.assertEquals;

import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.listener.LoginCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ralvenor.huanling.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import standin.AccountServer;

/** A refused request reaches the caller as 1001 and the text of the server's code (ld_fail_code_<code>). */
@RunWith(RobolectricTestRunner.class)
public class FailureTextsTest {
    private final LdAccountMgr mgr = LdAccountMgr.getInstance();

    @Test
    public void failuresCarryTheTextOfTheirCode() {
        AppHost.setUp();
        // configFails is reset in finally, so a failing assertion does not leave config requests
        // failing afterwards.
        AccountServer.configFails = true;
        try {
            assertEquals("1001 服务维护中，请稍后再试", answer(l -> mgr.init(RuntimeEnvironment.getApplication(), l)));
        } finally {
            AccountServer.configFails = false;
        }
        // After the failed init, login is refused through fail at once; the assertion reads the
        // result right after the call without waiting.
        LoginInfo login = new LoginInfo();
        login.loginmode = "USERNAME";
        String[] refused = new String[1];
        mgr.login(login, new LoginCallback() {
            @Override
            public void success(String uid, String token, String sign) {
            }

            @Override
            public void fail(String msg) {
                refused[0] = msg;
            }
        });
        assertEquals("SDK未初始化", refused[0]);

        // A second init, with the config answering again, succeeds.
        assertEquals("1000 success", answer(l -> mgr.init(RuntimeEnvironment.getApplication(), l)));
        AccountInfo taken = new AccountInfo();
        taken.userName = "taken01";
        taken.password = "secret1";
        taken.verifyCode = "";
        assertEquals("1000 注册成功", answer(l -> mgr.registerAccount(taken, l)));
        // Registering the same name twice: the first call succeeds, the second is refused with the
        // existing-account text.
        assertEquals("1001 该账号已存在", answer(l -> mgr.registerAccount(taken, l)));
        // A malformed address is refused before any code is sent.
        assertEquals("1001 邮箱格式不正确", answer(l -> mgr.sendEmail("no-address", VerifyCodeType.TYPE_UPDATE_PWD, l)));
        // A new password and a confirmation that differ are refused.
        assertEquals("1001 两次输入的密码不一致", answer(l -> mgr.modifyPassword("123456", "newpass1", "newpass2", l)));
        // byCodeGetDesc maps the code -1123 to the network-error text directly, without a request.
        assertEquals("网络异常，请检查网络", mgr.byCodeGetDesc(-1123));
    }

    /**
     * The listener writes "code text" into a one-element array, and waitFor runs the looper until
     * it is filled.
     */
    private static String answer(Consumer<RequestListener> request) {
        String[] answer = new String[1];
        request.accept((code, msg) -> answer[0] = code + " " + msg);
        AppHost.waitFor("the answer", () -> answer[0] != null);
        return answer[0];
    }
}
