package com.dorvevo.infrastructure.infrastructure.base;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvevo.infrastructure.infrastructure.statics.StatService;

/**
 * Starts and ends the analytics page of every activity by hand.
 */
public abstract class AnalyticsActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
