/*
 * Saves sessions through UserDataBase.update and reads them back with getAllSessions and
 * getSessionByUserName, checking that a second save under an existing name replaces that row and
 * moves it to the front.
 */
package com.ld.sdk.account.db;

import static org.junit.Assert.assertEquals;

import com.ld.sdk.account.entry.info.Session;
import com.ralvenor.huanling.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** UserDataBase.update: one row per user name, and the last saved comes first. */
@RunWith(RobolectricTestRunner.class)
public class UserDataBaseTest {

    @Test
    public void updateInsertsOrReplacesByNameAndListsNewestFirst() {
        UserDataBase db = UserDataBase.getInstance(RuntimeEnvironment.getApplication());
        // Saving anna then bert gives bert first, the newest.
        save(db, "anna", "1");
        save(db, "bert", "2");
        assertEquals(List.of("bert", "anna"), names(db));
        // Saving anna again with uid 3 keeps two rows and moves anna to the front.
        save(db, "anna", "3");
        assertEquals(List.of("anna", "bert"), names(db));
        // Both readers must see the replaced uid 3, not the old 1.
        assertEquals("3", db.getAllSessions()[0].ldUserId);
        assertEquals("3", db.getSessionByUserName("anna").ldUserId);
    }

    private static void save(UserDataBase db, String name, String uid) {
        Session session = new Session();
        session.userName = name;
        session.sessionId = uid;
        session.ldUserId = uid;
        session.loginInfo = "token" + uid;
        db.update(session);
        // Idles 1000 ms after each update before the test saves or reads again.
        AppHost.idle(1000);
    }

    private static List<String> names(UserDataBase db) {
        return Arrays.stream(db.getAllSessions()).map(s -> s.userName).collect(Collectors.toList());
    }
}
