/*
 * Drives the ad flows end to end: each test starts the app through IndexActivity with chosen ad
 * settings, connects through AppTest.connect, then taps the dialogs that follow. It checks which
 * ad unit shows, what the backend logged and how the stored expiry moves. start must run before
 * connect, since it makes IndexActivity fetch and store the settings the dialogs read. The helpers
 * wait on the main looper through idleUntil, so network replies and posted steps arrive before
 * each assertion.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.ad.AdShowDialog;
import app.ad.RewardAd;
import app.model.VpnConfig;
import app.network.ConfigStore;
import app.ui.dialog.AddHourDialog;
import app.ui.dialog.ConnectSuccessDialog;
import app.ui.dialog.CountdownEndDialog;
import app.ui.dialog.HourTipDialog;
import app.ui.dialog.RemindCountdownDialog;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.IndexActivity;
import com.evnetix.data.transmission.act.MainActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class AdsTest extends AppTest {

    /** Starts the app with the backend serving these settings; slots named "Kind:index" are on. */
    void start(int mode, int adMode2, int isLogs, String... on) throws Exception {
        // Every slot begins off, with both statuses 0; only the named slots are switched on.
        JSONObject settings = settings(mode, adMode2, isLogs, 0, 0);
        for (String slot : on) {
            // A name such as "Interstitial:2" splits into the kind and a zero-based index, so it
            // switches on the third interstitial slot, whose pub is interstitial-unit-3 because
            // AppTest.settings numbers pubs from 1.
            String[] kind = slot.split(":");
            settings.getJSONObject("admob").getJSONObject("ads").getJSONArray(kind[0])
                    .getJSONObject(Integer.parseInt(kind[1])).put("status", 1);
        }
        backend.settings = settings.toString();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // IndexActivity finishes once it has stored the settings and moved on, so waiting for that
        // means the config is in place.
        idleUntil(index::isFinishing);
    }

    /** The latest shown dialog of that kind, once it shows. */
    static <T extends Dialog> T shown(Class<T> kind) throws Exception {
        // Waiting first means a dialog shown after a posted step or a network reply is still
        // found.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> kind.isInstance(d) && d.isShowing()));
        T found = null;
        // The loop keeps the last matching showing dialog in the list rather than the first.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(dialog) && dialog.isShowing()) {
                found = kind.cast(dialog);
            }
        }
        return found;
    }

    static long expiry() {
        return ConfigStore.getConfig().expireTime;
    }

    void assertLogged(String name, String adid, int action) throws Exception {
        // Waits for a log with both the name and the action, but then checks the first log of that
        // name, whichever its action.
        idleUntil(() -> backend.adLogs.stream().anyMatch(log -> log.get("name").equals(name) && log.get("action").equals("" + action)));
        Map<String, String> log = backend.adLogs.stream().filter(l -> l.get("name").equals(name)).findFirst().get();
        assertEquals(adid, log.get("adid"));
        // Each checked log must carry the user id of the stored config.
        assertEquals(ConfigStore.getConfig().userId, log.get("userid"));
    }

    @Test
    public void theConnectAdShowsOnGotItAndTheHourTipFollows() throws Exception {
        // Mode 1 with logging; Interstitial:2 gives interstitial-unit-3 and Banner:0 gives
        // banner-unit-1.
        start(1, 0, 1, "Interstitial:2", "Banner:0");
        MainActivity main = connect();
        ConnectSuccessDialog success = shown(ConnectSuccessDialog.class);
        assertNotNull(success.ad);
        assertEquals("banner-unit-1", main.bannerAd.adView.adUnitId);
        assertTrue(main.bannerAd.adLoaded);
        // The banner load and, after got it, the interstitial show are each logged with action 2.
        assertLogged("bannner_1", "banner-unit-1", 2);
        success.findViewById(R.id.got_it).performClick();
        assertTrue(success.ad.isShowing());
        assertLogged("chaping_3", "interstitial-unit-3", 2);
        // The hour tip follows the ad after a delay, so the looper is run 500 ms ahead before
        // looking for it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotNull(shown(HourTipDialog.class));
    }

    @Test
    public void withoutTheFlagsTheSuccessDialogOpensWithNoAdAndNothingIsLogged() throws Exception {
        // No slot on and isLogs 0.
        start(1, 0, 0);
        MainActivity main = connect();
        assertNull(shown(ConnectSuccessDialog.class).ad);
        assertNull(main.bannerAd.adView);
        shown(ConnectSuccessDialog.class).findViewById(R.id.got_it).performClick();
        // The real sleep gives any request on a network thread time to reach the backend before
        // the empty log list is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(backend.adLogs.isEmpty());
    }

    @Test
    public void aBannerSlotWithNoUnitIdLoadsNothing() throws Exception {
        start(1, 0, 0, "Banner:0");
        VpnConfig config = ConfigStore.getConfig();
        // After start has saved the settings, the stored banner ids become a list holding one
        // empty id, so the switched-on slot has no unit to load.
        config.bannerPubs = "[\"\"]";
        ConfigStore.saveConfig(config);
        MainActivity main = connect();
        shown(ConnectSuccessDialog.class);
        assertNull(main.bannerAd.adView);
    }

    @Test
    public void theRewardedAdAddsTwoHoursOnceViewed() throws Exception {
        start(2, 0, 0, "Rewarded:1");
        MainActivity main = connect();
        main.findViewById(R.id.menu_add_2).performClick();
        // Read after the menu tap, so only the hour-tip path can change it.
        long before = expiry();
        shown(HourTipDialog.class).findViewById(R.id.get_1_hour).performClick();
        CountdownEndDialog countdown = shown(CountdownEndDialog.class);
        RewardAd ad = countdown.ad;
        // About an hour is left, from duration_default 60, so the text reads 01:00:00 or a few
        // seconds less.
        assertTrue(((TextView) countdown.findViewById(R.id.leave_time)).getText().toString().matches("00:59:5\\d|01:00:00"));
        countdown.findViewById(R.id.got_it).performClick();
        assertTrue(ad.isShowing());
        // While the rewarded ad shows nothing is added; the two hours, 2 × 3600 × 1000 = 7,200,000
        // ms, land only when it is dismissed.
        assertEquals(before, expiry());
        ad.dismiss();
        assertEquals(before + 2 * 3600 * 1000, expiry());
    }

    @Test
    public void withoutTheRewardedAdTwoHoursAreAddedAtOnce() throws Exception {
        start(1, 0, 0);
        MainActivity main = connect();
        main.findViewById(R.id.menu_add_2).performClick();
        long before = expiry();
        shown(HourTipDialog.class).findViewById(R.id.get_1_hour).performClick();
        // With no rewarded slot on, the countdown dialog has no ad and the two hours are added
        // straight away.
        assertNull(shown(CountdownEndDialog.class).ad);
        assertEquals(before + 2 * 3600 * 1000, expiry());
    }

    @Test
    public void laterInModeTwoShowsTheAdThenTheRemindCountdown() throws Exception {
        // Mode 2 with adMode2 1; Interstitial:5 is the sixth slot, pub interstitial-unit-6.
        start(2, 1, 0, "Interstitial:5");
        MainActivity main = connect();
        VpnConfig config = ConfigStore.getConfig();
        // An expiry one second in the past makes the remind countdown start at zero.
        config.expireTime = System.currentTimeMillis() - 1000;
        ConfigStore.saveConfig(config);
        main.findViewById(R.id.menu_add_2).performClick();
        shown(HourTipDialog.class).findViewById(R.id.get_later).performClick();
        AdShowDialog ad = shown(AdShowDialog.class);
        assertEquals("interstitial-unit-6", ad.adView.adUnitId);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        RemindCountdownDialog remind = shown(RemindCountdownDialog.class);
        assertEquals("00:00:00", ((TextView) remind.findViewById(R.id.leave_time)).getText().toString());
        // At 00:00:00 no countdown tick stays scheduled on the dialog's handler.
        assertFalse(remind.handler.hasCallbacks(remind.countdownTask));
    }

    @Test
    public void addOneHourGoesThroughTheAdWhenItsSlotIsOn() throws Exception {
        // Interstitial:1 gives interstitial-unit-2, logged as chaping_2 with action 1 once the
        // dialog is up.
        start(1, 0, 1, "Interstitial:1");
        MainActivity main = connect();
        main.findViewById(R.id.menu_add_1).performClick();
        AddHourDialog dialog = shown(AddHourDialog.class);
        // The loading dialog is gone by the time the add-hour dialog shows.
        assertNull(main.loadingDialog);
        assertLogged("chaping_2", "interstitial-unit-2", 1);
        long before = expiry();
        dialog.findViewById(R.id.got_it).performClick();
        assertTrue(dialog.ad.isShowing());
        // Unlike the rewarded path, the hour is added while the ad is still showing.
        assertEquals(before + 3600 * 1000, expiry());
    }

    @Test
    public void addOneHourWithoutTheAdOpensTheDialogAtOnce() throws Exception {
        start(1, 0, 0);
        MainActivity main = connect();
        main.findViewById(R.id.menu_add_1).performClick();
        // Without an ad the dialog is already the latest one, so no waiting is needed.
        AddHourDialog dialog = (AddHourDialog) ShadowDialog.getLatestDialog();
        assertNull(dialog.ad);
        // The stored duration is the default 60 minutes, 3,600,000 ms, plus the added hour,
        // 7,200,000 ms in all.
        assertEquals(60 * 60 * 1000L + 3600000L, ConfigStore.getConfig().duration);
        long before = expiry();
        dialog.findViewById(R.id.got_it).performClick();
        assertEquals(before + 3600 * 1000, expiry());
    }

    @Test
    public void aReturnInModeTwoStopsShowsTheAdAndConnectsAgain() throws Exception {
        // Interstitial:0 is the first slot, interstitial-unit-1.
        start(2, 0, 0, "Interstitial:0");
        connect();
        // Taking the main screen through stop and back to resume counts as a return, which in mode
        // 2 shows the interstitial.
        mainScreen.pause().stop().restart().start().resume();
        AdShowDialog ad = shown(AdShowDialog.class);
        assertEquals("interstitial-unit-1", ad.adView.adUnitId);
        idleUntil(() -> backend.requests.stream().filter("act=connect&id=1"::equals).count() == 2);
    }
}
