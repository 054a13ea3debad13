package com.evnetix.data.transmission.act;

import android.os.Bundle;
import android.widget.TextView;

import app.common.util.tools.Utils;
import app.network.ApiClient;
import app.network.ConfigStore;
import app.model.VpnConfig;
import app.listener.BaseActivity;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.ad.Banner;

import common.util.ValueUtils;

import java.util.List;

/**
 * 连接结束界面。
 * <p>
 * 当用户完成一次连接后，展示本次连接的持续时间以及上下行流量统计。
 */
public class ConnectEndActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_end);
        // 1) 展示本次连接的统计信息
        try {
            // 从配置中读取连接摘要
            VpnConfig cfg = ConfigStore.getConfig();
            // Elapsed time is the current clock minus the value held in connectTime.
            long duration = System.currentTimeMillis() - cfg.connectTime;
            // 格式化时长
            TextView durationText = findViewById(R.id.leave_time);
            durationText.setText(Utils.formatDuration(duration));

            // 上行 / 下行流量文本
            TextView uploadText = findViewById(R.id.up_data_count);
            TextView downloadText = findViewById(R.id.down_data_count);
            // The session's upload and download bytes, each formatted as bytes.
            uploadText.setText(Utils.formatBytes(cfg.sessionUploadBytes));
            downloadText.setText(Utils.formatBytes(cfg.sessionDownloadBytes));

            // 设置线路标识
            TextView lineText = findViewById(R.id.profile);
            lineText.setText(cfg.countryCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 2) 广告相关处理
        try {
            // The config is read again here so this block still runs if the stats block above
            // threw.
            VpnConfig cfg = ConfigStore.getConfig();

            Banner bannerAd = findViewById(R.id.ad_x);
            // The ad log is reported only when reportEnabled is exactly 1.
            if (cfg.reportEnabled == 1) {
                List<String> bannerPubs = ValueUtils.parse(cfg.bannerPubs);
                ApiClient.reportAdLog(context, "bannner_2", ValueUtils.itemAt(bannerPubs, 1), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
