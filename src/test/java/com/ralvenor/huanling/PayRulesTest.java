/*
 * Checks two pure rules through public static and instance calls. changeF2Y turns a price string
 * in cents into units, with no trailing zeros, and rejects anything but whole numbers with a
 * toast. LdGamePayInfo.checkError returns true when the order id, user id, trade name, currency or
 * price is empty or null. Other fields, such as productId and commodityUrl, may be missing.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixlerex.tzchannellibrary.main.IXLEREXBase;
import com.ld.sdk.account.entry.info.LdGamePayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/** The page's price in cents becomes units (changeF2Y); which pay info LD refuses (checkError). */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    @Test
    public void centsBecomeUnitsAndOtherAmountsAreRefused() {
        Context context = RuntimeEnvironment.getApplication();
        // Cents divided by 100: "199" gives "1.99", "5" gives "0.05", "600" gives "6" with the
        // zeros dropped, and "-50" gives "-0.5", so the sign is kept.
        assertEquals("1.99", IXLEREXBase.changeF2Y(context, "199"));
        assertEquals("19.99", IXLEREXBase.changeF2Y(context, "1999"));
        assertEquals("0.05", IXLEREXBase.changeF2Y(context, "5"));
        assertEquals("6", IXLEREXBase.changeF2Y(context, "600"));
        assertEquals("-0.5", IXLEREXBase.changeF2Y(context, "-50"));

        // A decimal input is not a cent amount: the result is null and a toast is the only signal.
        assertNull(IXLEREXBase.changeF2Y(context, "1.99"));
        assertEquals("金額格式有誤", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payInfoNeedsOrderRoleNameCurrencyAndPrice() {
        // The unchanged base info passes, which shows that every field set by payInfo is valid.
        assertFalse(payInfo(info -> { }).checkError());
        // productId and commodityUrl are optional: null and empty are both accepted.
        assertFalse(payInfo(info -> { info.productId = null; info.commodityUrl = ""; }).checkError());
        assertTrue(payInfo(info -> info.cpOrderId = "").checkError());
        assertTrue(payInfo(info -> info.cpUserId = null).checkError());
        assertTrue(payInfo(info -> info.tradeName = "").checkError());
        assertTrue(payInfo(info -> info.currencyType = null).checkError());
        assertTrue(payInfo(info -> info.commodityPrice = "").checkError());
    }

    /**
     * Builds pay info that passes checkError, then applies one change, so each case tests exactly
     * one field.
     */
    private static LdGamePayInfo payInfo(Consumer<LdGamePayInfo> change) {
        LdGamePayInfo info = new LdGamePayInfo();
        info.cpOrderId = "tz1";
        info.cpUserId = "r1";
        info.tradeName = "Gems";
        info.currencyType = "USD";
        info.commodityPrice = "1.99";
        info.productId = "g1";
        info.commodityUrl = "https://game.example/gems.png";
        change.accept(info);
        return info;
    }
}
