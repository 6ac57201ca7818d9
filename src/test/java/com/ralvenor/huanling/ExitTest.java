/*
 * Runs every exit trigger in turn on one launched app, reusing the same activity so each step
 * starts from the state the last one left. closeAndStay follows each of the first three triggers
 * and asserts that close dismisses the dialog without finishing the activity. The last step taps
 * exit under a SecurityManager that turns System.exit into an exception, so the test survives the
 * call and can check its status and the finished activity.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.ld.sdk.account.ui.dialog.TipsDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** Exit: back key, the page's showExitTip and backPressed() open the LD exit dialog; close stays, exit ends the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void exitDialogFromBackAndPageClosesOrExits() throws Exception {
        // launch() stops at the started login screen, so this first back press comes before any
        // sign-in.
        GamePage page = GamePage.launch();
        page.pressBack();
        closeAndStay(page);

        page.signIn();
        page.send("universal", new JSONObject("{\"url\":{\"type\":\"showExitTip\"}}"));
        closeAndStay(page);
        page.js().backPressed();
        AppHost.idle(100);
        closeAndStay(page);

        // In game with IS_GOOGLE_RECOMMEND other than "1": back opens the exit dialog, not the page's function.
        shadowOf(page.activity.getPackageManager()).getInternalMutablePackageInfo(page.activity.getPackageName())
                .applicationInfo.metaData.putString("IS_GOOGLE_RECOMMEND", "0");
        // The role report marks the player as in game, which is what changes the back key's
        // handling here.
        page.send("reportRoleInfo", new JSONObject("{\"server_id\":\"s1\",\"role_id\":\"r1\"}"));
        String url = page.url();
        page.pressBack();
        // An unchanged URL shows the back key loaded no javascript back function into the page.
        assertEquals(url, page.url());
        TipsDialog dialog = GamePage.exitDialog();
        assertNotNull(dialog);

        // Kept so the finally block can restore whatever manager was in place before.
        SecurityManager before = System.getSecurityManager();
        // checkExit throws instead of letting the JVM stop; checkPermission is emptied so that
        // every other check, including restoring the old manager, passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.exit).performClick();
            // Reached only if the click returns without ever calling System.exit.
            fail("no System.exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Since the exception cut the click off at System.exit, these show the activity was
        // finished and the dialog dismissed before the exit call.
        assertTrue(page.activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    /**
     * Asserts the exit dialog is showing, taps its close button, then asserts the dialog is gone
     * and the activity is not finishing.
     */
    private static void closeAndStay(GamePage page) {
        TipsDialog dialog = GamePage.exitDialog();
        assertNotNull(dialog);
        AppHost.click(dialog, R.id.kkk_dialog_close);
        assertNull(GamePage.exitDialog());
        assertFalse(page.activity.isFinishing());
    }
}
