/*
 * Screen that only inflates the activity_connect_info layout; it extends AppCompatActivity
 * directly and sets up no toolbar or listeners.
 */
package com.evnetix.data.transmission.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evnetix.data.transmission.R;

/**
 * 连接信息界面
 */
public class ConnectInfoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_info);

    }
}
