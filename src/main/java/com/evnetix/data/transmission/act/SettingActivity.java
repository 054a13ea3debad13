/*
 * Settings screen that keeps no state and only routes taps. Each of its six rows (language, rate,
 * share, feedback, privacy and about) gets its own click listener built with this activity.
 */
package com.evnetix.data.transmission.act;

import android.os.Bundle;

import app.listener.BaseActivity;
import app.listener.SettingAboutClickListener;
import app.listener.SettingFeedBackClickListener;
import app.listener.SettingLanguageClickListener;
import app.listener.SettingPrivacyClickListener;
import app.listener.SettingRateClickListener;
import app.listener.SettingShareClickListener;

import com.evnetix.data.transmission.R;

/**
 * 设置页面
 * <p>
 * 展示语言设置、评分、分享、反馈、隐私政策以及关于入口。
 */
public class SettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.language_setting).setOnClickListener(new SettingLanguageClickListener(this));
        findViewById(R.id.menu_rate).setOnClickListener(new SettingRateClickListener(this));
        findViewById(R.id.menu_share).setOnClickListener(new SettingShareClickListener(this));
        findViewById(R.id.menu_feed_back).setOnClickListener(new SettingFeedBackClickListener(this));
        findViewById(R.id.menu_privacy).setOnClickListener(new SettingPrivacyClickListener(this));
        findViewById(R.id.menu_about).setOnClickListener(new SettingAboutClickListener(this));
        // The toolbar is set up after all listeners are attached, as on the other screens built on
        // BaseActivity.
        setupToolbar();
    }
}
