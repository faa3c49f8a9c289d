/*
 * Screen with one button that opens ActivityThree. The activity itself is the click listener and
 * dispatches on the clicked view's id.
 */
package com.zalvolin.operation.ui.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.BaseActivity;

public class ActivityTwo extends BaseActivity implements View.OnClickListener {
    private Button btnStartActivityThree;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_two);
        // The lookup must follow setContentView, because before that the layout is not inflated
        // and findViewById would return null.
        btnStartActivityThree = (Button) findViewById(R.id.btn_start_activity_three);

        btnStartActivityThree.setOnClickListener(this);
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.btn_start_activity_three:
                startActivity(new Intent(this, ActivityThree.class));
                break;
            default:
                break;
        }
    }
}
