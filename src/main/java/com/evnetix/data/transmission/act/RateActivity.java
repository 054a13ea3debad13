/*
 * Rating screen: keeps the RatingBar in a public field, sends submit-button taps to a
 * RateSubmitClickListener built with this activity, and sets up the toolbar last.
 */
package com.evnetix.data.transmission.act;

import android.os.Bundle;
import android.widget.RatingBar;

import app.listener.BaseActivity;
import app.listener.RateSubmitClickListener;

import com.evnetix.data.transmission.R;

/**
 * 评分界面。
 * <p>
 * 包含一个 RatingBar 以及提交按钮。
 */
public class RateActivity extends BaseActivity {
    /**
     * Assigned in onCreate from R.id.rate; null before then.
     */
    public RatingBar ratingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        ratingBar = findViewById(R.id.rate);
        findViewById(R.id.submit).setOnClickListener(new RateSubmitClickListener(this));
        setupToolbar();
    }
}
