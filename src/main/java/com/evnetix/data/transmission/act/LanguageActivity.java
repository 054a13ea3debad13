/*
 * Language screen: the whole language_list view takes a single tap listener,
 * LanguageToastClickListener, and the toolbar is set up afterwards.
 */
package com.evnetix.data.transmission.act;

import android.os.Bundle;

import app.listener.BaseActivity;
import app.listener.LanguageToastClickListener;

import com.evnetix.data.transmission.R;

/**
 * 选择语言界面
 */
public class LanguageActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        findViewById(R.id.language_list).setOnClickListener(new LanguageToastClickListener(this));
        setupToolbar();
    }
}
