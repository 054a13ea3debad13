/*
 * Base for the screen tests: before each test it starts a BackendServer filled with default
 * settings and three lines, and points the app's requests at it through the api.base property that
 * CommonUtils.postJson reads. Subclasses build settings JSON with settings and connect through
 * connect, which taps the power image and hands the started service intents to MService via
 * runServices. They wait on the main looper with idleUntil.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.model.VpnConfig;
import app.network.ConfigStore;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.MainActivity;
import com.evnetix.data.transmission.vpn.MService;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import stub.BackendServer;

/**
 * Runs each test against the backend stand-in on loopback, the app pointed at it by api.base.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Recreated before each test and stopped after it.
     */
    public BackendServer backend;
    /**
     * Built from the first started service intent and reused for later ones; null until a service
     * is started.
     */
    public ServiceController<MService> service;
    /**
     * Set by connect so tests can drive the main screen's lifecycle.
     */
    public ActivityController<MainActivity> mainScreen;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        // All ad statuses and modes are 0 unless a test replaces the settings.
        backend.settings = settings(0, 0, 0, 0, 0).toString();
        backend.addLine("Europe", 1, "DE-1", "127.0.0.1", 1080, "user1", "pass1");
        backend.addLine("Europe", 2, "FR-1", "127.0.0.1", 1081, "user2", "pass2");
        backend.addLine("America", 4, "US-1", "127.0.0.1", 1083, "user4", "pass4");
        backend.start(0);
        // postJson keeps the url's path from the first slash after the scheme's // and puts this
        // base in front of it.
        System.setProperty("api.base", backend.base());
        // A null prepare result makes VpnService.prepare report the VPN as already allowed, so
        // connecting needs no consent screen.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Settings as the backend serves them; every ad slot gets the given status. */
    public static JSONObject settings(int adMode, int adMode2, int isLogs, int bannerStatus, int adStatus) throws Exception {
        JSONObject ads = new JSONObject();
        // Each row is the kind, its slot count and its pub prefix: 3 banners, 10 interstitials and
        // 3 rewarded slots.
        String[][] kinds = {{"Banner", "3", "banner-unit-"}, {"Interstitial", "10", "interstitial-unit-"}, {"Rewarded", "3", "reward-unit-"}};
        for (String[] kind : kinds) {
            JSONArray slots = new JSONArray();
            // Pubs count from 1, so slot index 0 carries banner-unit-1.
            for (int i = 1; i <= Integer.parseInt(kind[1]); i++) {
                // Banner slots take bannerStatus, all others adStatus.
                slots.put(new JSONObject().put("status", kind[0].equals("Banner") ? bannerStatus : adStatus).put("pub", kind[2] + i));
            }
            ads.put(kind[0], slots);
        }
        return new JSONObject().put("duration_default", 60).put("proxy_self", 1).put("ad_mode", adMode)
                .put("ad_mode2", adMode2).put("isLogs", isLogs).put("admob", new JSONObject().put("ads", ads));
    }

    /** Hands the service intents the app started to MService, as Android does. */
    public ServiceController<MService> runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Later intents go to the same controller, as one running service would get them.
            if (service == null) {
                service = Robolectric.buildService(MService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        // Idling lets work the service posted to the main looper run.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Chooses line 1, opens the main screen and taps the power image until the tunnel is up. */
    public MainActivity connect() throws Exception {
        return connect(1, "DE-1");
    }

    /** The same with the given line and country code chosen. */
    public MainActivity connect(int lineId, String countryCode) throws Exception {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        VpnConfig config = ConfigStore.getConfig();
        config.lineId = lineId;
        config.countryCode = countryCode;
        // The line is saved before the tap so the connect asks for it.
        ConfigStore.saveConfig(config);
        main.findViewById(R.id.back_image).performClick();
        // runServices runs on each check, so intents started by the tap, or later, reach MService
        // while waiting.
        idleUntil(() -> runServices() != null && VpnTest.running());
        return main;
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds at most before the test fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets reply threads deliver before the next idle.
            Thread.sleep(10);
        }
    }
}
