/*
 * Robolectric tests of buying premium and entering a license key on MainActivity, which
 * StartTest.start() opens with an AppServer answering requests. Steps act on the most recent
 * dialog through click(). Results are checked through toasts, the server's request log and the
 * premium key in the adsserver preferences, which a failed purchase or a refused key must leave
 * unset.
 */
package com.alrinix.videosocialdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private AppServer server;
    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        server = TestSupport.startServer();
        activity = StartTest.start();
        prefs = activity.getSharedPreferences("adsserver", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks a view in the latest shown dialog, so each step acts on whatever dialog the previous
     * step opened.
     */
    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * The first settings grid item opens the purchase dialog, and buying ends with "Purchase
     * failed" and no premium key. Once premium is set, the same item only shows a toast: the
     * latest dialog is still the first one, so no second dialog opened.
     */
    @Test
    public void buyingFromTheSettingsGridEndsUnpaidAndPremiumIsNotOfferedTwice() throws Exception {
        GridView grid = StartTest.grid(activity, NewSettingFragment.class, R.id.grid_setting);
        grid.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(R.id.btn_premium);
        TestSupport.waitUntil(() -> "Purchase failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.contains("premium"));

        prefs.edit().putInt("premium", 1).commit();
        grid.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.message_already_purchased), ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * Restore leads to the license dialog. An empty key is refused locally with no license request
     * sent. The paste button copies the clipboard text into the field, and the server then refuses
     * the key, leaving premium unset and sending no purchase request.
     */
    @Test
    public void licenseKeyIsPastedSentAndRefusedAndAnEmptyKeyIsCaught() throws Exception {
        activity.openPurchaseDialog();
        click(R.id.btn_restore_premium);
        click(R.id.btn_restore_purchase_license);

        click(R.id.btn_ok);
        assertEquals("Please enter license key", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("license"));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("key", "ABCD-1234"));
        click(R.id.btn_paste);
        EditText key = ShadowDialog.getLatestDialog().findViewById(R.id.et_license_key);
        assertEquals("ABCD-1234", key.getText().toString());
        click(R.id.btn_ok);
        TestSupport.waitUntil(() -> "License key is not valid".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests.contains("license"));
        assertFalse(prefs.contains("premium"));
        assertFalse(server.requests.contains("purchase"));
    }
}
