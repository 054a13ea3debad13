/*
 * Shows server nodes grouped under string keys in a vertical RecyclerView and fetches them from
 * the server on creation, on pull-to-refresh and on the refresh button. The lineGroups and
 * groupExpanded maps are handed to LineAdapter when it is built. loadLines routes both the reply
 * and any request error through one ChooseLineDataUpdater built for this activity. While the
 * screen is in the foreground it stays bound to MService, binding in onResume and unbinding in
 * onPause.
 */
package com.evnetix.data.transmission.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.LineAdapter;
import app.vpn.client.core.data.ServerListErrorListener;
import app.network.ServerListListener;
import app.model.ServerNode;
import app.listener.BaseActivity;
import app.listener.ChooseLineDataUpdater;
import app.listener.ChooseLineFetchClickListener;
import app.listener.ChooseLineGroupListener;
import app.listener.ChooseLineRefreshListener;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.vpn.MService;

import common.util.CommonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择线路界面。
 * <p>
 * 展示可用的线路分组，支持下拉刷新和刷新按钮获取最新的线路信息。
 */
public class ChooseLineActivity extends BaseActivity {

    // ----------------------------------------------------------------------
    // 定量常数
    // ----------------------------------------------------------------------
    public static final int defaultIndex;

    static {
        // Assigned once in the static initializer, so the constant is 0 for every instance.
        defaultIndex = 0;
    }

    // ----------------------------------------------------------------------
    // 成员变量
    // ----------------------------------------------------------------------
    // 线路列表数据
    public LinkedHashMap<String, List<ServerNode>> lineGroups = new LinkedHashMap<>();
    // 记录每个群组是否展开
    public Map<String, Boolean> groupExpanded = new HashMap<>();
    // 适配器
    public LineAdapter lineAdapter;
    // 下拉刷新控件
    public SwipeRefreshLayout swipeRefresh;
    // 刷新按钮引用
    public ImageView refreshButton;

    /**
     * 从服务器拉取线路数据并显示。
     * <p>
     * 先显示刷新动画，然后发起请求。
     */
    public final void loadLines() {
        // The spinner is switched on before the request is sent, and nothing in this method turns
        // it off again.
        try {
            swipeRefresh.setRefreshing(true);
            // One updater instance backs both the success and the error listener, so both outcomes
            // reach this activity through the same object.
            ChooseLineDataUpdater updater = new ChooseLineDataUpdater(this);
            // The body is an empty JSON object. If building or sending the request throws, the
            // exception is only printed, and setRefreshing(true) has already run.
            CommonUtils.postJson(context,
                    "https://server.example/api?act=get",
                    new JSONObject(),
                    new ServerListListener(updater),
                    new ServerListErrorListener(updater)
            );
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
        setContentView(R.layout.activity_choose_line);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        refreshButton = findViewById(R.id.refresh_btn);
        RecyclerView lineRecyclerView = findViewById(R.id.recycler_view);
        lineRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter receives this activity's own lineGroups and groupExpanded maps, not new
        // ones.
        lineAdapter = new LineAdapter(context, lineGroups, groupExpanded);
        lineRecyclerView.setAdapter(lineAdapter);
        setupToolbar();
        // 群组点击监听
        lineAdapter.listener = new ChooseLineGroupListener(this);
        // 刷新按钮
        refreshButton.setOnClickListener(new ChooseLineFetchClickListener(this));
        // 首次加载
        loadLines();
        // The pull-to-refresh listener is registered after the first loadLines call.
        swipeRefresh.setOnRefreshListener(new ChooseLineRefreshListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Calling unbindService when no binding is registered throws, so the call is wrapped
            // and the exception is only printed.
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Intent intent = new Intent(this, MService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; this binding is the one
            // that onPause releases.
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
