/*
 * Lists the timeout rules tied to order priorities. onCreate fills the list straight away from the
 * priority list cached in OrderStatus, or an empty one, then calls loadPriorityRules to fetch a
 * fresh copy. When that succeeds, the new list replaces the adapter's data and the cached copy, so
 * later screens reuse it. A failure is only logged, and whatever was shown stays on screen.
 */
package com.zalvolin.operation.ui.activity.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.TimeRuleAdapter;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.model.failure.PriorityBean;
import com.zalvolin.operation.presenter.failure.GetPriorityPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpResponseView;

import java.util.ArrayList;
import java.util.List;

public class TimeoutRuleActivity extends BaseActivity {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.tv_timeout)
    TextView tvTimeout;
    @BindView(R.id.rule_list)
    ListView ruleList;
    /**
     * The adapter is created in onCreate before loadPriorityRules runs, because the success
     * callback writes into it.
     */
    private TimeRuleAdapter timeRuleAdapter;
    
    /**
     * A new presenter is built on each call; it is initialized and given its view before
     * loadPriorityRules asks it to load.
     */
    private void loadPriorityRules() {
        GetPriorityPresenter presenter = new GetPriorityPresenter(this);
        presenter.initialize();
        presenter.attachView(new HttpResponseView() {
            
            @Override
            public void onSuccess(Object data) {
                onPriorityLoaded((List<PriorityBean>)data);
            }
            
            public void onPriorityLoaded(List<PriorityBean> list) {
                timeRuleAdapter.setPriorities(list);
                // Storing the list in OrderStatus lets the next onCreate show it before any
                // network reply.
                OrderStatus.setPriorityList(list);
                RequestUtil.toJson(list);
            }
            
            @Override
            public void onError(String error) {
                // On error the list keeps its cached or empty contents, and no status is shown to
                // the user.
                LogUtil.logError(error);
                
            }
        });
        presenter.loadPriorities();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeout_rule2);
        ButterKnife.bind(this);
        
        setActionBarTitle(R.string.timeout_rule, txtActionBar);
        
        List<PriorityBean> rules = OrderStatus.getPriorityList();
        // No cached list yet gives an empty list rather than null, so the adapter always gets a
        // list.
        if (rules == null) {
            rules = new ArrayList<>();
        }
        timeRuleAdapter = new TimeRuleAdapter(this, rules);
        ruleList.setAdapter(timeRuleAdapter);
        loadPriorityRules();
    }

    @OnClick(R.id.iv_back_action_bar)
    public void onViewClicked() {
        finish();
    }

  
}
