/*
 * Main VPN screen. It shows connection state, remaining time and traffic speeds, and it wires the
 * drawer menu and action buttons to separate listener classes. Speeds arrive by broadcast and pass
 * through updateTraffic, while the inherited status callbacks funnel into updateStatus.
 * connectSelected asks ApiClient for a node, connects it, sets the static lineLoaded flag and
 * starts the VPN. onLineLoaded then uses that flag to run its banner and interstitial steps once
 * and end the connecting state. A saved country code sets pendingReconnect, so the next
 * onReconnect with the VPN stopped reconnects with a one-hour expiry.
 */
package com.evnetix.data.transmission.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.common.util.tools.Utils;
import app.ad.AdCallback;
import app.ad.AdShowDialog;
import app.listener.ConnectListener;
import app.network.ApiClient;
import app.network.ConfigStore;
import app.ui.dialog.ConnectSuccessDialog;
import app.model.ServerNode;
import app.model.VpnConfig;
import app.listener.BaseActivity;
import app.listener.MainAboutClickListener;
import app.listener.MainAddHourClickListener;
import app.vpn.client.core.ui.MainAddTwoClickListener;
import app.vpn.client.core.ui.MainBackClickListener;
import app.listener.MainChooseLineClickListener;
import app.listener.MainFeedBackClickListener;
import app.vpn.client.core.ui.MainFixClickListener;
import app.listener.MainLanguageClickListener;
import app.vpn.client.core.ui.MainMenusClickListener;
import app.vpn.client.core.ui.MainNoServerRunnable;
import app.vpn.client.core.ui.MainPrivacyClickListener;
import app.vpn.client.core.ui.MainRateClickListener;
import app.vpn.client.core.ui.MainRefreshFailRunnable;
import app.listener.MainRefreshTask;
import app.vpn.client.core.ui.MainRestartCallback;
import app.vpn.client.core.ui.MainShareClickListener;
import app.vpn.client.core.ui.MainShareMenuClickListener;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.ad.Banner;
import com.evnetix.data.transmission.vpn.MService;

import common.util.ValueUtils;

import java.util.List;

/**
 * 程序主界面。
 * <p>
 * 负责显示 VPN 状态、流量数据，并提供开启、线路选择等操作。
 */
public class MainActivity extends BaseActivity {

    // ----------------------------------------------------------------------
    // 成员变量与 UI 组件
    // ----------------------------------------------------------------------
    // 抽屉布局，用于侧滑菜单
    public DrawerLayout drawerLayout;
    // 横幅广告
    public Banner bannerAd;
    /**
     * Static and initially true. In onTrafficTick, true means refreshTask is rescheduled. A false
     * value makes exactly one tick skip scheduling and resets the flag to true.
     */
    public static boolean suppressRefresh = true;
    /**
     * Static flag set in connectSelected once a node is connected. onLineLoaded runs its ad steps
     * only while the flag is set, then clears it, so each successful connect triggers them once.
     */
    public static boolean lineLoaded = false;
    /**
     * Set in onCreate when VpnConfig already holds a country code; the first onReconnect call
     * consumes it.
     */
    public boolean pendingReconnect = false;
    // 连接时长显示
    public TextView connectTimeText;
    // VPN 状态文字
    public TextView vpnStatusText;
    // VPN 开关图片
    public ImageView powerImage;
    // 旋转动画
    public RotateAnimation rotateAnimation;
    // 实时上传速率文字
    public TextView uploadSpeedText;
    // 实时下载速率文字
    public TextView downloadSpeedText;
    // 线路信息文字
    public TextView lineInfoText;

    /**
     * 接收 VPN 流量广播，更新 UI 中的上传 / 下载速度。
     */
    public BroadcastReceiver trafficReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            try {
                // While the inherited stopped flag is set, the broadcast is dropped and no view is
                // touched.
                if (stopped) return;
                // Missing extras default to 0, so a broadcast without them shows zero bytes for
                // that direction.
                long upload = intent.getLongExtra("dneus", 0);
                long download = intent.getLongExtra("iwsofza", 0);
                updateTraffic(upload, download);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 定时刷新任务。
     */
    public final Runnable refreshTask = new MainRefreshTask(this);

    @Override
    public void onReconnect() {
        updateStatus();
        // pendingReconnect is cleared before any check, so the reconnect is tried at most once
        // even if the VPN is already running or no country code is saved.
        if (pendingReconnect) {
            pendingReconnect = false;
            VpnConfig cfg = ConfigStore.getConfig();
            if (!isVpnRunning() && !TextUtils.isEmpty(cfg.countryCode)) {
                // 1 小时计时
                cfg.expireTime = System.currentTimeMillis() + 60 * 60 * 1000;
                // The new expiry, now + 60*60*1000 = 3,600,000 ms, is saved before connecting.
                // updateTraffic reads it back from ConfigStore for the countdown.
                ConfigStore.saveConfig(cfg);
                // disconnect=true stops the VPN first, and notifyUser=false is passed on to
                // Utils.connectNode.
                connectSelected(true, false);
            }
        }
    }

    /**
     * 线路加载后更新界面并处理广告。
     */
    @Override
    public void onLineLoaded() {
        updateStatus();
        // updateStatus has already run. Only the ad steps below depend on lineLoaded, which is set
        // by a successful connectSelected.
        if (!lineLoaded) return;
        VpnConfig cfg = ConfigStore.getConfig();
        // 1) 横幅广告
        if (bannerAd != null && cfg.bannerSlot1 == 1) {
            // Requested only when the banner view exists and bannerSlot1 is 1.
            bannerAd.requestAd(0);
        }
        // 2) 横幅广告日志
        if (cfg.reportEnabled == 1) {
            try {
                // Reports the first entry (index 0) of the parsed bannerPubs list. A parse or
                // report failure is printed and does not stop the later steps.
                ApiClient.reportAdLog(context, "bannner_1", ValueUtils.itemAt(ValueUtils.parse(cfg.bannerPubs), 0), 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared before the interstitial steps, so a later onLineLoaded call without a new
        // connect repeats none of this block.
        lineLoaded = false;
        // 3) 广告位 9
        if (cfg.interstitialStatus9 == 1) {
            // The slot 9 dialog is shown as soon as it loads. It is independent of the slot 2
            // branch below, so both can load.
            new AdShowDialog(this, false, true, new AdCallback() {
                @Override
                public void onInterstitialLoaded(AdShowDialog view) {
                    if (view != null) {
                        view.showAd();
                    }
                }
            }).loadAd(9);
        }
        // 4) 插屏广告
        if (cfg.interstitialStatus2 == 1) {
            new AdShowDialog(this, false, true, new AdCallback() {
                @Override
                public void onInterstitialLoaded(AdShowDialog chapingView) {
                    // With slot 2 on, the spinner and loading dialog end only when this callback
                    // fires. If the ad view is null, no success dialog is shown.
                    cancelConnecting();
                    try {
                        if (cfg.reportEnabled == 1) {
                            List<String> interstitialPubs = ValueUtils.parse(cfg.interstitialPubs);
                            // This report uses the third entry (index 2) of interstitialPubs, with
                            // 1 as the final argument rather than the banner's 2.
                            ApiClient.reportAdLog(context, "chaping_3", ValueUtils.itemAt(interstitialPubs, 2), 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (chapingView != null) {
                        // 弹出连接成功对话框
                        new ConnectSuccessDialog(context, chapingView).show();
                    }
                }
            }).loadAd(2);
        } else {
            // Without the slot 2 interstitial, the connecting state ends at once and the success
            // dialog opens with no ad view.
            cancelConnecting();
            // 直接弹出连接成功对话框
            new ConnectSuccessDialog(context, null).show();
        }
    }

    /**
     * 更新主界面与按钮状态。
     */
    public final void updateStatus() {
        try {
            boolean running = isVpnRunning();
            // Running shows main_open with icon_home_off; stopped shows main_stop with
            // icon_home_on.
            vpnStatusText.setText(running ? R.string.main_open : R.string.main_stop);
            if (running) {
                powerImage.setImageResource(R.mipmap.icon_home_off);
            } else {
                powerImage.setImageResource(R.mipmap.icon_home_on);
            }
            // Resets both speed texts to zero bytes and refreshes the time text, so every status
            // refresh clears the shown speeds until the next broadcast.
            updateTraffic(0, 0);
            // 添加时间按钮是否可用
            findViewById(R.id.menu_add_1).setEnabled(running);
            findViewById(R.id.menu_add_2).setEnabled(running);
            findViewById(R.id.menu_fix).setEnabled(running);
            VpnConfig cfg = ConfigStore.getConfig();
            // The saved country code is shown only while running; otherwise a fixed placeholder
            // string is shown.
            lineInfoText.setText(running ? cfg.countryCode : getString(R.string.main_no_line_selecter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新服务连接时间与流量。
     *
     * @param uploadBytes   当前上行字节数
     * @param downloadBytes 当前下行字节数
     */
    public final void updateTraffic(long uploadBytes, long downloadBytes) {
        try {
            boolean running = isVpnRunning();
            // Remaining time is expireTime minus now. For example, an expiry saved as now +
            // 3,600,000 gives 3,600,000 ms (one hour). After expiry the value goes negative and is
            // passed to formatDuration unchanged.
            long remaining = ConfigStore.getConfig().expireTime - System.currentTimeMillis();
            connectTimeText.setText(running ? Utils.formatDuration(remaining) : getString(R.string.main_not_open));
            uploadSpeedText.setText(getString(R.string.main_upload_format, Utils.formatBytes(uploadBytes)));
            downloadSpeedText.setText(getString(R.string.main_download_format, Utils.formatBytes(downloadBytes)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ----------------------------------------------------------------------
    // 生命周期方法
    // ----------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 初始化所有视图引用
        drawerLayout = findViewById(R.id.drawerLayout);
        bannerAd = findViewById(R.id.bannerAd);
        connectTimeText = findViewById(R.id.connect_time_status);
        vpnStatusText = findViewById(R.id.click_vpn_status_txt);
        powerImage = findViewById(R.id.back_image);
        // Rotates the image a full turn about its own centre (0.5, 0.5) every 2000 ms at constant
        // speed, repeating forever. The animation is only built here; the code in this class never
        // starts it and only clears it in cancelConnecting.
        rotateAnimation = new RotateAnimation(
                0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(2000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        uploadSpeedText = findViewById(R.id.upload_speed);
        downloadSpeedText = findViewById(R.id.download_speed);
        lineInfoText = findViewById(R.id.vpn_line_info);
        VpnConfig cfg = ConfigStore.getConfig();
        // Any non-empty saved country code marks a reconnect for the next onReconnect.
        if (!TextUtils.isEmpty(cfg.countryCode)) {
            pendingReconnect = true;
        }
        // 设置点击事件
        findViewById(R.id.menus).setOnClickListener(new MainMenusClickListener(this));
        findViewById(R.id.main_menus_setting).setOnClickListener(new MainLanguageClickListener(this));
        findViewById(R.id.main_menus_rate).setOnClickListener(new MainRateClickListener(this));
        findViewById(R.id.main_share).setOnClickListener(new MainShareClickListener(this));
        findViewById(R.id.main_menus_share).setOnClickListener(new MainShareMenuClickListener(this));
        findViewById(R.id.main_menus_feedback).setOnClickListener(new MainFeedBackClickListener(this));
        findViewById(R.id.main_menus_privacy).setOnClickListener(new MainPrivacyClickListener(this));
        findViewById(R.id.main_menus_about).setOnClickListener(new MainAboutClickListener(this));
        // back_image is the same view held in powerImage, so power-button taps go through
        // MainBackClickListener.
        findViewById(R.id.back_image).setOnClickListener(new MainBackClickListener(this));
        findViewById(R.id.menu_choose_line).setOnClickListener(new MainChooseLineClickListener(this));
        findViewById(R.id.menu_add_1).setOnClickListener(new MainAddHourClickListener(this));
        findViewById(R.id.menu_add_2).setOnClickListener(new MainAddTwoClickListener(this));
        findViewById(R.id.menu_fix).setOnClickListener(new MainFixClickListener(this));
        // 注册广播监听，用于获取实时流量
        try {
            // Registered in onCreate and unregistered in onDestroy, so speeds are received for the
            // whole life of the activity, not only while it is visible.
            registerReceiver(trafficReceiver, new IntentFilter("ky"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Releases the binding made in onResume; an unbind without a registered binding
            // throws, and that is only printed.
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        VpnConfig cfg = ConfigStore.getConfig();
        // 判断 vpn 模式
        if (cfg.adMode == 2) {
            // 判断vpn 是否运行
            if (isVpnRunning()) {
                if (cfg.interstitialStatus0 == 1) {
                    // 断开vpn
                    stopVpn();
                    // 展示广告
                    new AdShowDialog(this, true, true, new MainRestartCallback(this)).loadAd(0);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Intent intent = new Intent(this, MService.class);
            // BIND_AUTO_CREATE starts MService if needed; this binding is paired with the unbind
            // in onPause.
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged() {
        updateStatus();
    }

    @Override
    public void onVpnDisconnect() {
        stopVpn();
    }

    @Override
    public void onTrafficTick() {
        // The status is refreshed on every tick, before the suppressRefresh check.
        updateStatus();
        if (!suppressRefresh) {
            suppressRefresh = true;
            return;
        }
        // Removing before posting keeps at most one pending refreshTask, which runs 1000 ms after
        // the latest tick.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 1000);
    }

    /**
     * The listener connectSelected hands to ApiClient.connectLine, which reaches this screen
     * through it.
     */
    public abstract static class ConnectHandler implements ConnectListener {
        /**
         * Gives the onConnect implementation in connectSelected a reference to this screen.
         */
        public final MainActivity activity;

        public ConnectHandler(MainActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined VPN permission ends the connecting state that the power tap started.
        if (resultCode != RESULT_OK) {
            cancelConnecting();
        }
    }

    /**
     * Ends the connecting state that a connect start shows (spinning power image and loading
     * dialog) and refreshes the status.
     */
    public final void cancelConnecting() {
        // clearAnimation stops the power image rotation, hideLoading closes the inherited loading
        // dialog, and updateStatus redraws the idle or running state.
        powerImage.clearAnimation();
        hideLoading();
        updateStatus();
    }

    /**
     * 获取线路并连接
     */
    public final void connectSelected(boolean disconnect, boolean notifyUser) {
        // 判断是否需要断开vpn
        if (disconnect) {
            // 断开vpn
            stopVpn();
        }
        // A throw from connectLine itself is handled in the catch below. A null node delivered to
        // onConnect is handled inside the listener.
        try {
            // 获取一个新的线路
            ApiClient.connectLine(context, new ConnectHandler(this) {
                @Override
                public void onConnect(ServerNode node) {
                    if (node == null) {
                        // Inside the anonymous class, this is the ConnectHandler, not the
                        // activity.
                        handler.post(new MainNoServerRunnable(this));
                    } else {
                        // 连接
                        Utils.connectNode(node, false, notifyUser);
                        // 设置线路加载完成标志
                        lineLoaded = true;
                        // 启动 VPN
                        startVpn(false);
                    }
                }
            });

        } catch (Exception e) {
            // A failed request is printed and MainRefreshFailRunnable is posted to the handler
            // with the activity.
            e.printStackTrace();
            // 请求失败时处理
            handler.post(new MainRefreshFailRunnable(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播接收器，避免泄漏
        try {
            // Pairs with the registerReceiver call in onCreate; unregistering a receiver that is
            // not registered throws, and that is only printed.
            unregisterReceiver(trafficReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 清理定时任务
        try {
            // Drops any pending refreshTask so it cannot run after the activity is destroyed.
            handler.removeCallbacks(refreshTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
