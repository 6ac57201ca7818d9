/*
 * Drives the account-login form of a freshly built LoginActivity through text edits and checks the
 * login button's enabled state, the password eye's visibility and when the password is cleared. A
 * second pass saves a session through AccountFileSystem, builds a new screen, and checks that it
 * starts filled from that session and that editing the name drops the saved token.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.Session;
import com.ralvenor.huanling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * LoginAccountView's login button: a name of 4 and a password of 6, whichever field changes; a
 * saved account fills token mode, which any edit leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountViewRulesTest {

    @Test
    public void loginButtonFollowsTheLengthRulesAndTokenModeEndsOnEdit() {
        LoginActivity screen = accountScreen();
        EditText name = screen.findViewById(R.id.login_account_username);
        EditText password = screen.findViewById(R.id.login_account_password);
        View button = screen.findViewById(R.id.login_account_login);
        View eye = screen.findViewById(R.id.see_pwd_img);
        // With both fields empty the button starts disabled.
        assertFalse(button.isEnabled());
        // A 6-character password alone keeps the button off but makes the eye icon visible.
        password.setText("abcdef");
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, eye.getVisibility());
        name.setText("abcd");
        assertTrue(button.isEnabled());
        // Name 4 with password 7 stays enabled, so both limits are minimums and are checked again
        // when the password changes, not only the name.
        password.setText("abcdefg");
        assertTrue("a password edit also takes a name of 4", button.isEnabled());
        name.setText("abcdef");
        assertTrue(button.isEnabled());
        // A 5-character password drops below the minimum of 6 and disables the button even with a
        // 6-character name.
        password.setText("abcde");
        assertFalse(button.isEnabled());
        // Clearing the name also clears the password and hides the eye.
        name.setText("");
        assertEquals("", password.getText().toString());
        assertEquals(View.GONE, eye.getVisibility());

        Session saved = new Session();
        saved.userName = "saved01";
        saved.ldUserId = "4711";
        saved.loginInfo = "tok";
        saved.autoLogin = 1;
        // The saved session carries a token in loginInfo and autoLogin 1, which the next screen
        // picks up.
        AccountFileSystem.getInstance().syncSaveUserData(screen, saved);
        // A new activity is built, so every view reference is looked up again; the old ones belong
        // to the previous screen.
        screen = accountScreen();
        name = screen.findViewById(R.id.login_account_username);
        password = screen.findViewById(R.id.login_account_password);
        button = screen.findViewById(R.id.login_account_login);
        assertEquals("saved01", name.getText().toString());
        // Six asterisks stand in the password field for the saved token, and the button is enabled
        // without a typed password.
        assertEquals("******", password.getText().toString());
        assertTrue(button.isEnabled());
        // Any name edit, here adding one character, leaves token mode: the masked password is
        // cleared and the button turns off.
        name.setText("saved012");
        assertEquals("", password.getText().toString());
        assertFalse(button.isEnabled());
    }

    /**
     * setup() runs the activity to resumed; the email_login_btn tap switches to the account form
     * whose fields the test finds.
     */
    private static LoginActivity accountScreen() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.email_login_btn).performClick();
        return screen;
    }
}
