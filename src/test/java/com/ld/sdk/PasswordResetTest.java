/*
 * Walks a user from the account login screen through forgot-password: request a code for a
 * registered email, read the code AccountServer keeps per address, set and confirm a new password,
 * then log in to prove the old password is refused and the new one works. The second half repeats
 * the reset for another account after the page's switchAccount message reopens login while the
 * first account is signed in.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralvenor.huanling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountServer;

/** Job 5: "forgot password" resets the password with a code sent to the email, also while another account is signed in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Test
    public void resetByEmailCodeChangesThePasswordForTheNextLogin() {
        // The account is registered with AccountServer before the app starts, so the email lookup
        // for the code finds it.
        LoginFlow.account("resetme", "oldpass1", "resetme@mail.example");
        LoginFlow flow = LoginFlow.start();
        flow.click(R.id.email_login_btn);
        flow.click(R.id.login_account_forget_password);

        flow.type(R.id.reset_email, "resetme@mail.example");
        flow.click(R.id.reset_get_code);
        assertEquals("验证码已发送", LoginFlow.awaitToast());
        TextView codeButton = flow.screen.findViewById(R.id.reset_get_code);
        // Once the code is sent the button shows a 60-second countdown and stops taking clicks.
        assertTrue(codeButton.getText().toString().endsWith("(60s)"));
        assertFalse(codeButton.isClickable());
        // The code comes from AccountServer's map keyed by email address, the same key the reset
        // form sends.
        String code = AccountServer.codes.get("resetme@mail.example");
        assertNotNull(code);

        flow.type(R.id.reset_code, code);
        flow.type(R.id.reset_password, "newpass1");
        // Submit stays disabled until the confirmation field is filled as well.
        assertFalse(flow.screen.findViewById(R.id.reset_submit).isEnabled());
        flow.type(R.id.reset_confirm_password, "newpass1");
        assertTrue(flow.screen.findViewById(R.id.reset_submit).isEnabled());
        flow.click(R.id.reset_submit);
        assertEquals("密码修改成功", LoginFlow.awaitToast());
        // After a successful reset the screen is back on the account login form, so its login
        // button exists again.
        assertNotNull("back on the account login", flow.screen.findViewById(R.id.login_account_login));

        // The old password must now be refused with a toast, while the screen stays open for the
        // next try.
        flow.login("resetme", "oldpass1");
        assertEquals("账号或密码错误", LoginFlow.awaitToast());
        flow.login("resetme", "newpass1");
        flow.awaitLoggedIn();
        flow.awaitGamePage();

        // Signed in as resetme, the page asks to switch account; another account's password is reset
        LoginFlow.account("other", "otherold1", "other@mail.example");
        // DataListener takes the page's JSON message; switchAccount makes the app start
        // LoginActivity again, which openLogin then picks up.
        flow.game.get().DataListener("{\"type\":\"switchAccount\"}");
        flow.openLogin();
        flow.click(R.id.email_login_btn);
        flow.click(R.id.login_account_forget_password);
        flow.type(R.id.reset_email, "other@mail.example");
        flow.click(R.id.reset_get_code);
        assertEquals("验证码已发送", LoginFlow.awaitToast());
        flow.type(R.id.reset_code, AccountServer.codes.get("other@mail.example"));
        flow.type(R.id.reset_password, "othernew1");
        flow.type(R.id.reset_confirm_password, "othernew1");
        flow.click(R.id.reset_submit);
        // While signed in, the success toast differs from the first reset's by an added clause, so
        // an exact comparison tells the two paths apart.
        assertEquals("密码修改成功，请重新登录", LoginFlow.awaitToast());
        flow.login("other", "otherold1");
        assertEquals("账号或密码错误", LoginFlow.awaitToast());
        flow.login("other", "othernew1");
        flow.awaitLoggedIn();
    }
}
