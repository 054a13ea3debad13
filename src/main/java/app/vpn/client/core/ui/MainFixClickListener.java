package app.vpn.client.core.ui;

import android.view.View;

import app.ad.AdCallback;
import app.ad.AdShowDialog;
import app.model.ServerNode;
import app.model.VpnConfig;
import app.network.ConfigStore;
import app.ui.dialog.NetTestDialog;

import com.evnetix.data.transmission.act.MainActivity;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Tests the connected line's host and port, then shows the result, through the slot-3
 * interstitial when interstitialStatus3 is on.
 */
public final class MainFixClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        VpnConfig config = ConfigStore.getConfig();
        // The config holds the line under the node's own keys.
        ServerNode node = new ServerNode().fromJson(config.toString());
        activity.showLoading();
        new Thread(() -> {
            boolean reachable = reachable(node);
            activity.handler.post(() -> {
                activity.hideLoading();
                if (config.interstitialStatus3 == 1) {
                    new AdShowDialog(activity, false, true, new AdCallback() {
                        @Override
                        public void onInterstitialLoaded(AdShowDialog ad) {
                            new NetTestDialog(activity, ad, node.host, node, reachable).show();
                        }
                    }).loadAd(3);
                } else {
                    new NetTestDialog(activity, null, node.host, node, reachable).show();
                }
            });
        }).start();
    }

    /**
     * Whether the line's host accepts a connection on its port within three seconds.
     */
    public static boolean reachable(ServerNode node) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(node.host, node.port), 3000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public MainFixClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
