/*
 * Checks app start and the stored config: IndexActivity fetches the settings from the backend,
 * stores them in ConfigStore and opens MainActivity, or shows an error dialog chosen by how the
 * fetch failed. The last two tests read the table behind ConfigStore directly. They show that the
 * config lives in one row, whose value is Base64 of the config text, and that it survives
 * reopening the database.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.util.Base64;

import app.model.VpnConfig;
import app.network.ConfigStore;
import app.ui.dialog.ErrorDialog;
import app.ui.dialog.ErrorTipDialog;

import com.evnetix.data.transmission.PunkVpnApplication;
import com.evnetix.data.transmission.R;

import com.evnetix.data.transmission.act.IndexActivity;
import com.evnetix.data.transmission.act.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Test
    public void startSavesTheSettingsAndOpensTheMainScreen() throws Exception {
        // Mode 2, adMode2 1, logging on and every slot on.
        backend.settings = settings(2, 1, 1, 1, 1).toString();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idleUntil(index::isFinishing);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        VpnConfig config = ConfigStore.getConfig();
        assertEquals(2, config.adMode);
        assertEquals(1, config.interstitialStatus2);
        // All ten interstitial pubs are stored, up to interstitial-unit-10.
        assertTrue(config.interstitialPubs.contains("interstitial-unit-10"));
    }

    @Test
    public void aFailedStartShowsTheMatchingDialog() throws Exception {
        // A 404 gives ErrorTipDialog, whose OK closes the start screen.
        backend.httpStatus = 404;
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorTipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(index.isFinishing());

        // Resetting clears the recorded dialogs so the next wait sees only the new one.
        ShadowDialog.reset();
        // A 500 gives ErrorDialog and the screen stays open.
        backend.httpStatus = 500;
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        assertFalse(index.isFinishing());

        ShadowDialog.reset();
        // With no backend at all the failure also gives ErrorDialog.
        backend.stop();
        Robolectric.buildActivity(IndexActivity.class).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
    }

    @Test
    public void aReplyWithAnotherStatusSavesNothing() throws Exception {
        backend.settings = settings(2, 1, 1, 1, 1).toString();
        // With replyStatus 500 the start ends in ErrorTipDialog, no main screen opens and the ad
        // mode keeps its default 0.
        backend.replyStatus = 500;
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorTipDialog);
        assertNull(shadowOf(index).getNextStartedActivity());
        assertEquals(0, ConfigStore.getConfig().adMode);
    }

    @Test
    public void anUnreadableRowIsReplacedOnceAndItsNewUserIdKept() {
        ContentValues bad = new ContentValues();
        // A row whose value cannot be read as a config.
        bad.put("picyonm", "row");
        bad.put("rhtbczd", "not a config");
        PunkVpnApplication.getDatabase().insert("xrzad", null, bad);
        // The first read replaces that row with a new user id; the second read must return the
        // same one.
        String userId = ConfigStore.getConfig().userId;
        assertEquals(userId, ConfigStore.getConfig().userId);
        try (Cursor rows = PunkVpnApplication.getDatabase().query("xrzad", null, null, null, null, null, null)) {
            // Replacing leaves one row, not two.
            assertEquals(1, rows.getCount());
        }
    }

    @Test
    public void theConfigIsOneBase64RowThatOutlivesTheProcess() {
        VpnConfig config = ConfigStore.getConfig();
        config.countryCode = "FR-1";
        config.expireTime = 123456789L;
        ConfigStore.saveConfig(config);
        assertEquals("FR-1", ConfigStore.getConfig().countryCode);
        // Closing the helper and running onCreate again reopens the database as a new process
        // would.
        PunkVpnApplication.instance.databaseHelper.close();
        PunkVpnApplication.instance.onCreate();
        VpnConfig again = ConfigStore.getConfig();
        assertEquals("FR-1", again.countryCode);
        assertEquals(123456789L, again.expireTime);
        assertEquals(config.userId, again.userId);
        try (Cursor rows = PunkVpnApplication.getDatabase().query("xrzad", null, null, null, null, null, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            String stored = rows.getString(rows.getColumnIndex("rhtbczd"));
            // The stored column holds the config text Base64-encoded without line breaks, matching
            // CommonUtils.encode.
            assertEquals(config.toString(), new String(Base64.decode(stored, Base64.NO_WRAP)));
        }
    }
}
