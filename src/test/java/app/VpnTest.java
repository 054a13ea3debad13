package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.model.VpnConfig;
import app.network.ConfigStore;
import app.ui.dialog.ConnectSuccessDialog;
import app.ui.dialog.ErrorDialog;
import app.ui.dialog.NetTestDialog;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.ConnectEndActivity;
import com.evnetix.data.transmission.act.MainActivity;


import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import stub.ShadowUidTraffic;

public class VpnTest extends AppTest {

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean running() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("pref_running", false);
    }

    static boolean connected() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Connection", Context.MODE_PRIVATE).getBoolean("is_connected", false);
    }

    @Test
    public void powerTapConnectsToTheChosenLine() throws Exception {
        MainActivity main = connect();
        assertTrue(backend.requests.contains("act=connect&id=1"));
        VpnConfig config = ConfigStore.getConfig();
        assertEquals("127.0.0.1", config.host);
        assertEquals(1080, config.port);
        assertEquals("127.0.0.1:1080", System.getProperty("libn.tunnel"));
        assertTrue(running());
        assertTrue(connected());
        assertEquals("Stop", text(main, R.id.click_vpn_status_txt));
        assertEquals(R.mipmap.icon_home_off, shadowOf(((android.widget.ImageView) main.findViewById(R.id.back_image)).getDrawable()).getCreatedFromResId());
        assertEquals("DE-1", text(main, R.id.vpn_line_info));
        assertTrue(text(main, R.id.connect_time_status).matches("00:59:5\\d|01:00:00"));
        assertTrue(main.findViewById(R.id.menu_add_1).isEnabled() && main.findViewById(R.id.menu_fix).isEnabled());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectSuccessDialog);
        assertNull(main.loadingDialog);
    }

    @Test
    public void aLineWithoutItsOwnCodeKeepsTheChosenTwoLetterCountry() throws Exception {
        backend.addLine("Europe", 3, "", "127.0.0.1", 1082, "user3", "pass3");
        assertEquals("DE", text(connect(3, "DE"), R.id.vpn_line_info));
    }

    @Test
    public void powerTapWithoutALineSaysSoAndStartsNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.back_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ErrorDialog);
        assertEquals(main.getString(R.string.line_not_select), ((TextView) dialog.findViewById(R.id.connection_tip)).getText().toString());
        runServices();
        assertFalse(running());
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void aDeclinedVpnPermissionEndsTheConnectingState() throws Exception {
        ShadowVpnService.setPrepareResult(new Intent("ask"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VpnConfig config = ConfigStore.getConfig();
        config.lineId = 1;
        ConfigStore.saveConfig(config);
        main.findViewById(R.id.back_image).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
        assertNull(main.loadingDialog);
        assertNull(main.powerImage.getAnimation());
        runServices();
        assertFalse(running());
        assertEquals(main.getString(R.string.main_stop), text(main, R.id.click_vpn_status_txt));
    }

    @Test
    public void backendDownEndsTheConnectingState() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VpnConfig config = ConfigStore.getConfig();
        config.lineId = 9;
        ConfigStore.saveConfig(config);
        backend.stop();
        main.findViewById(R.id.back_image).performClick();
        assertNotNull(main.powerImage.getAnimation());
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.no_server), ShadowToast.getTextOfLatestToast());
        assertNull(main.loadingDialog);
        assertNull(main.powerImage.getAnimation());
        assertFalse(running());
    }

    @Test
    public void trafficTicksUpdateTheScreenAndTheNotification() throws Exception {
        ShadowUidTraffic.txBytes = 1000;
        ShadowUidTraffic.rxBytes = 3000;
        MainActivity main = connect();
        ShadowUidTraffic.txBytes += 2048;
        ShadowUidTraffic.rxBytes += 512;
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Upload: 2.0 KB", text(main, R.id.upload_speed));
        assertEquals("Download: 512 B", text(main, R.id.download_speed));
        VpnConfig config = ConfigStore.getConfig();
        assertEquals(2048, config.sessionUploadBytes);
        assertEquals(512, config.sessionDownloadBytes);
        android.app.Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertTrue(shadowOf(notification).getContentTitle().toString().contains("00:59:"));
        assertEquals("Upload 2.0 KB · Download 512 B", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void powerTapWhileRunningDisconnectsAndShowsTheEnd() throws Exception {
        MainActivity main = connect();
        VpnConfig config = ConfigStore.getConfig();
        config.sessionUploadBytes = 3 * 1024 * 1024;
        config.sessionDownloadBytes = 100;
        config.connectTime = System.currentTimeMillis() - 65000;
        ConfigStore.saveConfig(config);
        main.findViewById(R.id.back_image).performClick();
        runServices();
        assertFalse(running());
        assertFalse(connected());
        assertEquals("", System.getProperty("libn.tunnel"));
        assertEquals("Connect", text(main, R.id.click_vpn_status_txt));
        assertEquals(main.getString(R.string.main_not_open), text(main, R.id.connect_time_status));
        assertFalse(main.findViewById(R.id.menu_add_1).isEnabled());
        Intent end = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectEndActivity.class.getName(), end.getComponent().getClassName());
        ConnectEndActivity screen = Robolectric.buildActivity(ConnectEndActivity.class, end).setup().get();
        assertEquals("00:01:05", text(screen, R.id.leave_time));
        assertEquals("3.0 MB", text(screen, R.id.up_data_count));
        assertEquals("100 B", text(screen, R.id.down_data_count));
        assertEquals("DE-1", text(screen, R.id.profile));
    }

    @Test
    public void anExpiredSessionStopsOnTheNextTick() throws Exception {
        connect();
        VpnConfig config = ConfigStore.getConfig();
        config.expireTime = System.currentTimeMillis() - 1;
        ConfigStore.saveConfig(config);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(running());
        runServices();
        assertFalse(running());
        assertNull(service.get().vpnInterface);
    }

    @Test
    public void aSavedLineReconnectsOnceWithAnHourAhead() throws Exception {
        VpnConfig config = ConfigStore.getConfig();
        config.lineId = 4;
        config.countryCode = "US-1";
        ConfigStore.saveConfig(config);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> runServices() != null && running());
        assertEquals(java.util.Collections.singletonList("act=connect&id=4"), backend.requests);
        assertEquals("127.0.0.1:1083", System.getProperty("libn.tunnel"));
        long ahead = ConfigStore.getConfig().expireTime - System.currentTimeMillis();
        assertTrue(ahead > 3590000 && ahead <= 3600000);
        main.onReconnect();
        ShadowLooper.idleMainLooper();
        assertEquals(1, backend.requests.size());
    }

    @Test
    public void theRevokeTransactionStopsTheTunnel() throws Exception {
        connect();
        IBinder binder = service.get().onBind(new Intent());
        assertTrue(binder.transact(IBinder.LAST_CALL_TRANSACTION, Parcel.obtain(), Parcel.obtain(), 0));
        assertFalse(running());
        assertNull(service.get().vpnInterface);
    }

    @Test
    public void fixTestsTheConnectedLine() throws Exception {
        try (ServerSocket line = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            backend.addLine("Europe", 7, "NL-1", "127.0.0.1", line.getLocalPort(), "u", "p");
            MainActivity main = connect();
            VpnConfig config = ConfigStore.getConfig();
            config.port = line.getLocalPort();
            ConfigStore.saveConfig(config);
            main.findViewById(R.id.menu_fix).performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NetTestDialog);
            assertEquals(main.getString(R.string.net_status_good), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.safe_tip)).getText().toString());
        }
        MainActivity main = (MainActivity) mainScreen.get();
        main.findViewById(R.id.menu_fix).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        idleUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof NetTestDialog);
        assertEquals(main.getString(R.string.net_status_err), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.safe_tip)).getText().toString());
    }

    @Test
    public void aNetworkChangeWhileConnectedFetchesTheLineAgain() throws Exception {
        MainActivity main = connect();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(1, backend.requests.size());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        idleUntil(() -> backend.requests.size() == 2);
        assertEquals("act=connect&id=1", backend.requests.get(1));
    }
}
