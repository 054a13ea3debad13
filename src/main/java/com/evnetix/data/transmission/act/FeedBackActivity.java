/*
 * Feedback screen: submit-button taps go to a FeedBackSubmitClickListener built with this
 * activity, and the inherited toolbar is set up after the layout is inflated.
 */
package com.evnetix.data.transmission.act;

import android.os.Bundle;

import app.listener.BaseActivity;
import app.listener.FeedBackSubmitClickListener;

import com.evnetix.data.transmission.R;

/**
 * 用户反馈页面
 * <p>
 * 点击提交按钮提交反馈。
 */
public class FeedBackActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        findViewById(R.id.submit).setOnClickListener(new FeedBackSubmitClickListener(this));
        setupToolbar();
    }
}
