/*
 * Plain AppCompatActivity that only inflates activity_cost_confirm; it binds no views and handles
 * no input.
 */
package com.zalvolin.operation.ui.activity.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalvolin.operation.R;

public class MyConfirmActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cost_confirm);
	}

}
