/*
 * Runs the device VPN. A "start" intent builds a TUN interface with tracked addresses, routes, DNS
 * servers and MTU, then hands its file descriptor and the configured remote host and port to the
 * native engine. While connected, statsTask runs every second on the shared handler. It turns the
 * app uid's traffic counters into session totals and per-tick deltas for the foreground
 * notification and a broadcast, and it sends a "stop" intent once expireTime passes. A stop
 * intent, a revoke or destruction stops the engine, closes the descriptor and clears the running
 * flag, and a non-null vpnInterface marks an open tunnel throughout.
 */
package com.evnetix.data.transmission.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.model.VpnConfig;
import app.network.ConfigStore;
import app.core.vpn.client.task.CleanupTask;
import app.core.vpn.client.task.ConnectedTask;

import androidx.core.app.NotificationCompat;

import app.common.util.tools.Utils;
import common.util.ValueUtils;

import com.evnetix.data.transmission.PunkVpnApplication;
import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.MainActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class MService extends VpnService {

    public static final String logTag = MService.class.getName();
    public NotificationManager notificationManager;
    /**
     * These hold the session totals from the previous stats tick, and each tick's difference from
     * them is the traffic of roughly the last second.
     */
    public long lastUpload = 0;
    public long lastDownload = 0;
    // The uid's byte counters at the connect.
    public long uploadBase = 0;
    public long downloadBase = 0;
    static {
        // The native jni_ methods below are bound from this library, so it must be loaded before
        // onCreate calls jni_init.
        System.loadLibrary("libn");
    }

    public Runnable statsTask = new Runnable() {
        @Override
        public void run() {
            try {
                VpnConfig config = ConfigStore.getConfig();
                // The engine's sockets are this app's, so its uid's counters carry the tunnel.
                int uid = Process.myUid();
                // Session totals are the uid counters minus the values captured at connect. For
                // example, a Tx counter of 5,000,000 with uploadBase 4,000,000 stores 1,000,000
                // sent bytes.
                config.sessionUploadBytes = TrafficStats.getUidTxBytes(uid) - uploadBase;
                config.sessionDownloadBytes = TrafficStats.getUidRxBytes(uid) - downloadBase;
                ConfigStore.saveConfig(config);
                long now = System.currentTimeMillis();

                // This is the number of milliseconds until expiry, and zero or negative means the
                // session time is used up.
                long left_timeout = config.expireTime - now;
                long uploadDiff = config.sessionUploadBytes - lastUpload;
                long downloadDiff = config.sessionDownloadBytes - lastDownload;
                lastUpload = config.sessionUploadBytes;
                lastDownload = config.sessionDownloadBytes;
                // Receivers get the per-tick upload and download deltas as long extras.
                sendBroadcast(new Intent("ky").putExtra("dneus", uploadDiff).putExtra("iwsofza", downloadDiff));
                String title = getString(R.string.noti_connected_title, Utils.formatDuration(left_timeout));
                String msg = getString(R.string.noti_connected_content, Utils.formatBytes(uploadDiff), Utils.formatBytes(downloadDiff));
                try {
                    // Reposting with the same id 1 replaces the notification on each tick instead
                    // of stacking new ones.
                    startForeground(1, buildNotification(title, msg, false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On expiry the stop goes through onStartCommand as a "stop" intent, and the task
                // is not reposted, so the loop ends. An exception anywhere in the tick also ends
                // the loop, because the repost sits inside the try.
                if (left_timeout <= 0 && vpnInterface != null) {
                    Intent intent = new Intent(MService.this, MService.class);
                    intent.setAction("stop");
                    startService(intent);
                } else
                    handler.postDelayed(statsTask, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The handler is created at class load, so it binds to the looper of the thread that first
     * loads MService. statsTask, ConnectedTask and cleanupTask are all posted to it.
     */
    public static final Handler handler = new Handler();

    // Handles the revoke transaction sent through the service binder
    public class RevokeBinder extends Binder {

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only LAST_CALL_TRANSACTION is taken as a revoke request, and every other code falls
            // through to the default Binder handling.
            if (code == IBinder.LAST_CALL_TRANSACTION) {
                onRevoke();
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }


    /**
     * This Builder records each address and route as an "address/prefix" string, each DNS server
     * given as an InetAddress, and the MTU, so that equals can compare two configurations.
     */
    public class VpnBuilder extends Builder {
        public final List<String> addresses = new ArrayList<>();
        public final List<String> routes = new ArrayList<>();
        public final List<String> dnsServers = new ArrayList<>();

        /**
         * Holds the last value passed to setMtu, which equals compares first.
         */
        public int mtu;

        @Override
        public Builder addDnsServer(String address) {
            // String DNS servers are passed on without being recorded in dnsServers, so they take
            // no part in equals. addDns below behaves the same way.
            super.addDnsServer(address);
            return this;
        }

        @Override
        public Builder addDnsServer(InetAddress address) {
            dnsServers.add(address.getHostAddress());
            super.addDnsServer(address);
            return this;
        }

        public VpnBuilder trackAddress(String address, int prefixLength) {
            addresses.add(address + "/" + prefixLength);
            super.addAddress(address, prefixLength);
            return this;
        }

        @Override
        public Builder addAddress(String address, int prefixLength) {
            // The overridden add calls go through the track methods, so each address or route is
            // recorded once whichever way it is added.
            trackAddress(address, prefixLength);
            return this;
        }

        @Override
        public Builder addRoute(String address, int prefixLength) {
            trackRoute(address, prefixLength);
            return this;
        }

        public VpnBuilder addDns(String address) {
            super.addDnsServer(address);
            return this;
        }

        public VpnBuilder trackRoute(String address, int prefixLength) {
            routes.add(address + "/" + prefixLength);
            super.addRoute(address, prefixLength);
            return this;
        }

        @Override
        public Builder setMtu(int mtu) {
            this.mtu = mtu;
            super.setMtu(mtu);
            return this;
        }

        @Override
        public boolean equals(Object obj) {
            // Compares the MTU, then each list's size, then checks that every entry of this list
            // appears in the other's, so entry order does not matter.
            VpnBuilder other = (VpnBuilder) obj;
            if (other == null)
                return false;

            if (mtu != other.mtu)
                return false;

            if (addresses.size() != other.addresses.size())
                return false;

            if (routes.size() != other.routes.size())
                return false;

            if (dnsServers.size() != other.dnsServers.size())
                return false;

            for (String address : addresses)
                if (!other.addresses.contains(address))
                    return false;

            for (String route : routes)
                if (!other.routes.contains(route))
                    return false;

            for (String dns : dnsServers)
                if (!other.dnsServers.contains(dns))
                    return false;

            return true;
        }
    }
    public final native void jni_init();
    public final native void jni_start(int tun, boolean fwd53, int rcode, String rhost, int rport, String blocked);
    public final native void jni_stop(int tun);
    public final native int jni_get_mtu();
    public final native void jni_done();


    @Override
    public IBinder onBind(Intent intent) {
        return new RevokeBinder();
    }

    @Override
    public void onCreate() {
        // The native engine is initialised before anything else runs, and jni_done in onDestroy
        // pairs with this call.
        jni_init();
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, does nothing except keep the service sticky.
        if (intent == null)
            return START_STICKY;
        // A start while vpnInterface is set is ignored, so repeated start intents never build a
        // second tunnel.
        if ("start".equals(intent.getAction()) && vpnInterface == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            VpnBuilder builder =  new VpnBuilder();
            builder.setSession(getString(R.string.app_name));
            // The addresses come from the default preferences "vpn4" and "vpn6", with fixed
            // fallbacks and full-length prefixes of 32 and 128.
            builder.trackAddress(preferences.getString("vpn4", "10.1.10.1"), 32);
            builder.trackAddress(preferences.getString("vpn6", "fd00:1:fd00:1:fd00:1:fd00:1"), 128);

            // Route all IPv4 and IPv6 traffic through the tunnel
            builder.trackRoute("0.0.0.0", 0);
            builder.trackRoute("0:0:0:0:0:0:0:0", 0);
            String dns = null;
            String alt_dns = null;

            // Use the DNS servers of the active network
            Context applicationContext = PunkVpnApplication.instance.getApplicationContext();
            // On API 26 and above, DNS comes from the active network's link properties. Older
            // releases read the net.dns1 and net.dns2 properties through Util.jni_getprop.
            if (android.os.Build.VERSION.SDK_INT > 25) {
                ConnectivityManager conn = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network nw = conn.getActiveNetwork();
                if (nw != null) {
                    LinkProperties props = conn.getLinkProperties(nw);
                    if (props != null) {
                        List<InetAddress> dnsServers = props.getDnsServers();
                        if (dnsServers != null) {
                            if (dnsServers.size() > 0)
                                dns = dnsServers.get(0).getHostAddress();
                            if (dnsServers.size() > 1)
                                alt_dns = dnsServers.get(1).getHostAddress();
                        }
                    }
                }
            } else {
                dns = Util.jni_getprop("net.dns1");
                alt_dns = Util.jni_getprop("net.dns2");
            }


            List<String> dnss = new ArrayList<>();
            dnss.add(TextUtils.isEmpty(dns)?"8.8.8.8":dns);
            dnss.add(TextUtils.isEmpty(alt_dns)?"8.8.4.4":alt_dns);
            for (String adr : dnss)
                builder.addDns(adr);

            // The interface MTU is whatever the native engine reports.
            int mtu = jni_get_mtu();
            builder.setMtu(mtu);

            try {
                VpnConfig config = ConfigStore.getConfig();
                List<String> packageList = ValueUtils.parse(config.allowedPackages);

                // If proxySelf is 0, this app is kept out of the tunnel. Otherwise a non-empty
                // package list limits the tunnel to this app plus the listed packages, and an
                // empty list leaves all apps in. A failure here is swallowed, and the tunnel is
                // built with whatever was already set.
                if (config.proxySelf == 0) {
                    builder.addDisallowedApplication(getPackageName());
                }else {
                    if (packageList.size() > 0) {
                        builder.addAllowedApplication(getPackageName());
                        for (int i = 0; i < packageList.size(); i++) {
                            builder.addAllowedApplication(packageList.get(i));
                        }
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            // Stored before establish, so vpnBuilder holds the last attempted configuration even
            // when establish fails.
            vpnBuilder = builder;
            // Configure the TUN and get the interface.
            ParcelFileDescriptor pfdDescriptor = null;
            try {
                // A SecurityException is rethrown to the caller. Any other failure is logged and
                // leaves the descriptor null, which the check below turns into an
                // IllegalStateException with the start-failed message.
                pfdDescriptor = builder.establish();
            } catch (SecurityException ex) {
                throw ex;
            } catch (Throwable ex) {
                Log.e(logTag, ex.toString() + "\n" + Log.getStackTraceString(ex));
            }
            vpnInterface = pfdDescriptor;

            if (pfdDescriptor == null)
                throw new IllegalStateException(getString(R.string.msg_start_failed));

            // ConnectedTask is posted as soon as the interface exists, before the remote host is
            // checked.
            handler.post(new ConnectedTask(this));
            VpnConfig config = ConfigStore.getConfig();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String rhost = config.host;
            int rport = config.port;
            // The server address and group are joined as "address:group" and Base64-encoded before
            // they are passed to the engine.
            String blocked = Base64.encodeToString((config.serverAddress + ":" + config.serverGroup).getBytes(), Base64.DEFAULT);
            // The engine starts only with a non-zero port and a non-empty host. Otherwise the
            // interface stays established, but no engine, running flag or stats loop is started.
            if(rport != 0 && !TextUtils.isEmpty(rhost)) {
                jni_start(pfdDescriptor.getFd(), false, 3, rhost, rport, blocked);
                prefs.edit().putBoolean("pref_running", true).apply();
                sendBroadcast(new Intent("uy"));

                config = ConfigStore.getConfig();
                config.connectTime = System.currentTimeMillis();
                // The counters are captured at connect so that statsTask reports only the bytes
                // since this start.
                uploadBase = TrafficStats.getUidTxBytes(Process.myUid());
                downloadBase = TrafficStats.getUidRxBytes(Process.myUid());
                ConfigStore.saveConfig(config);
                // Removing pending callbacks first keeps a single stats loop even if a tick was
                // still queued.
                handler.removeCallbacks(statsTask);
                handler.postDelayed(statsTask, 1000);
            }
        }

        // This is checked separately from the start branch, so a "stop" intent tears the tunnel
        // down whatever that branch did.
        if ("stop".equals(intent.getAction()))
            stopVpn();
        return START_STICKY;
    }

    public final Notification buildNotification(String title, String message, boolean progress) {
        // The app name serves as both channel id and channel name. Creating a channel with an
        // existing id on each call does not add a second channel.
        String NOTIFY_CHANNEL_ID = getString(R.string.app_name);

        long[] vibrate = new long[]{100, 200, 100};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFY_CHANNEL_ID, NOTIFY_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(true);
            channel.enableLights(false);
            channel.setVibrationPattern(vibrate);
            channel.setShowBadge(false);

            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFY_CHANNEL_ID);

        notificationBuilder.setSmallIcon(R.mipmap.window_bg_a);

        notificationBuilder.setContentText(message);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setAutoCancel(progress);
        notificationBuilder.setVibrate(vibrate);
        notificationBuilder.setDefaults(8);
        // With only-alert-once set, the per-second reposts from statsTask update the text without
        // alerting again.
        notificationBuilder.setOnlyAlertOnce(true);

        // Build pending intent
        Context context = this;
        Intent main = new Intent(context, MainActivity.class);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens MainActivity. Request code 1 with FLAG_UPDATE_CURRENT
        // reuses one pending intent across rebuilds.
        PendingIntent pi = PendingIntent.getActivity(context, 1, main, PendingIntent.FLAG_UPDATE_CURRENT);

        // Build notification
        notificationBuilder.setContentIntent(pi);

        return notificationBuilder.build();
    }


    /**
     * Built when the service object is created and posted by stopVpn each time the service stops.
     */
    public final Runnable cleanupTask = new CleanupTask(this);
    public VpnBuilder vpnBuilder = null;
    public ParcelFileDescriptor vpnInterface = null;


    /**
     * Stops the engine and closes the interface only if one is open. It then always posts
     * cleanupTask, leaves the foreground and stops the service, so a second call skips only the
     * tunnel steps.
     */
    public final void stopVpn() {

        if (vpnInterface != null) {
            stopTunnel(vpnInterface);

            // Close the interface
            closeDescriptor(vpnInterface);
            vpnInterface = null;
        }
        handler.post(cleanupTask);
        stopForeground(true);
        stopSelf();
    }

    public final void stopTunnel(ParcelFileDescriptor pfd) {
        // Stop native code
        try {
            // If stopping with the descriptor throws, the engine is stopped again with -1, and an
            // error from that second call is not caught here.
            jni_stop(pfd.getFd());
        } catch (Throwable ex) {
            Log.e(logTag, ex.toString() + "\n" + Log.getStackTraceString(ex));
            jni_stop(-1);
        }
        // After the engine stops, a broadcast is sent and the "pref_running" flag written at start
        // is cleared.
        sendBroadcast(new Intent("vfobf"));
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_running", false).apply();
    }

    public final void closeDescriptor(ParcelFileDescriptor pfd) {
        try {
            pfd.close();
        } catch (IOException e) {
            Log.e(logTag, e.toString() + "\n" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onRevoke() {
        // Disconnect virtual private network connection
        stopVpn();
        vpnInterface = null;
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        try {
            // Repeats the tunnel teardown from stopVpn in case the service is destroyed without a
            // prior stop. Errors are only logged, so jni_done and super.onDestroy still run.
            if (vpnInterface != null) {
                stopTunnel(vpnInterface);

                // Close the interface
                closeDescriptor(vpnInterface);
                vpnInterface = null;
            }
        } catch (Throwable ex) {
            Log.e(logTag, ex.toString() + "\n" + Log.getStackTraceString(ex));
        }
        jni_done();
        super.onDestroy();
    }
}
