package com.dorvomex.player;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Phone home screen: hosts the phone tabs. */
public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
    }
}
