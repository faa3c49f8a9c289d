/*
 * Minimal screen opened from ActivityTwo; it only inflates its layout on top of BaseActivity's
 * behaviour.
 */
package com.zalvolin.operation.ui.activity.test;

import android.os.Bundle;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.BaseActivity;

public class ActivityThree extends BaseActivity {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);
    }
}
