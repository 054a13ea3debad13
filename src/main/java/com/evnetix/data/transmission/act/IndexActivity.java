/*
 * Startup screen that, on creation, posts an empty JSON object to the init endpoint. The reply
 * goes to IndexConfigResponseListener and failures go to IndexErrorListener, both built with this
 * activity.
 */
package com.evnetix.data.transmission.act;

import android.os.Bundle;

import app.listener.BaseActivity;
import app.listener.IndexConfigResponseListener;
import app.listener.IndexErrorListener;

import com.evnetix.data.transmission.R;

import common.util.CommonUtils;

import org.json.JSONObject;

/**
 * 初始化页面
 * 请求初始化配置
 */
public class IndexActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        try {
            String url = "https://server.example/api?act=init";
            JSONObject payload = new JSONObject();
            // An exception thrown while issuing the request is printed and swallowed, so the
            // screen just stays on its layout.
            CommonUtils.postJson(this, url, payload, new IndexConfigResponseListener(this), new IndexErrorListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
