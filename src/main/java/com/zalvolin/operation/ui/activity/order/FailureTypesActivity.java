/*
 * Shows a selectable tree of failure types fetched through a presenter and returns the chosen type
 * to the calling activity. onCreate binds the views and runs initView, which sets up the
 * presenter, attaches a response callback and starts the load. On success the callback flattens
 * the nested list into numbered tree nodes and hands them to a FailTypeTreeAdapter bound to the
 * list view. On error it switches the loading layout, from which the user can retry through
 * reloadData. A choice, made through onItemClicked or the confirm button, is sent back as result
 * extras and the activity finishes.
 */
package com.zalvolin.operation.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.FailTypeTreeAdapter;
import com.zalvolin.operation.model.order.FailTreeTypeBean;
import com.zalvolin.operation.model.order.FailtypeBean;
import com.zalvolin.operation.presenter.failure.GetFailTypesPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.view.HttpResponseView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class FailureTypesActivity extends BaseActivity implements FailTypeTreeAdapter.OnFailItemClickedListener, NetworkLoadingLayout.OnRetryClickListner {
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.failure_type_list)
    ListView failureTypeList;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.img_action_bar_back)
    ImageView imgActionBarBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.include)
    LinearLayout include;

    private GetFailTypesPresenter failTypesPresenter;
    private List<FailtypeBean> failTypes;
    private FailTypeTreeAdapter.OnFailItemClickedListener itemClickListener;
    private List<FailTreeTypeBean> treeItems;
    private FailTypeTreeAdapter<FailTreeTypeBean> treeAdapter;
    /**
     * Tree node ids start at 1 so that 0 can serve as the parent id of top-level nodes. The
     * counter is a field and keeps counting across buildTree calls.
     */
    private int nextId = 1;
    /**
     * Public and static, so code outside this activity can reach it. initView replaces it with a
     * new, empty bean each time the screen is created, and confirm only accepts it once isSelected
     * returns true.
     */
    public static FailtypeBean selectedFailType;

    // Flattens the nested failure types into tree nodes, numbering each node and linking it to its parent.
    private void buildTree(List<FailtypeBean> items, int parentId)
    {
        for (int i = 0; i < items.size(); i++)
        {
            // The source bean stores its tree parent id here and its own tree id below; both are
            // tree numbers, not source ids, while the node keeps the source id from getId as its
            // last argument.
            items.get(i).setPid(parentId);
            // Numbers depth first in list order. For A with children A1 and A2, then B, under
            // parent 0 with nextId at 1: A gets 1, A1 gets 2 and A2 gets 3 with parent 1, and B
            // gets 4 with parent 0.
            int thisId = nextId++;

            treeItems.add(new FailTreeTypeBean(thisId, parentId, items.get(i).getFailure_name(), items.get(i).getId()));
            items.get(i).setCid(thisId);

            // Recurses only into a non-null, non-empty child list, so leaf beans whose children
            // are null are handled.
            if (items.get(i).getChildren() != null && items.get(i).getChildren().size() > 0)
            {
                buildTree(items.get(i).getChildren(), thisId);
            }
        }
    }

    private void initView()
    {
        setActionBarTitle("故障类型");
        itemClickListener = this;
        selectedFailType = new FailtypeBean();

        networkloadinglayout.setOnRetryClickListner(this);
        failTypesPresenter = new GetFailTypesPresenter(this);
        failTypesPresenter.initialize();
        // The callback is attached before loadFailTypes runs below, so results from the first
        // request have a receiver.
        failTypesPresenter.attachView(new HttpResponseView() {
            public void showFailTypes(List<FailtypeBean> data)
            {
                networkloadinglayout.setLoadingState(0);

                failTypes = data;
                // A fresh list per response keeps a reload from appending to the previous nodes.
                treeItems = new ArrayList<>();
                buildTree(failTypes, 0);
                try
                {
                    treeAdapter = new FailTypeTreeAdapter<FailTreeTypeBean>(failureTypeList, FailureTypesActivity.this, treeItems, 0, itemClickListener);
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                failureTypeList.setAdapter(treeAdapter);
                treeAdapter.bindListView(failureTypeList);
            }

            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the response data must be a List of FailtypeBean.
                showFailTypes((List<FailtypeBean>) data);
            }

            @Override
            public void onError(String msg) {
                // The activity is the layout's retry listener, so a retry calls reloadData, which
                // repeats the request through this same attached callback.
                networkloadinglayout.setLoadingState(2);
            }
        });
        failTypesPresenter.loadFailTypes();
    }


    @Override
    public void reloadData() {
        failTypesPresenter.loadFailTypes();
    }

    @Override
    public void onItemClicked(String failTypeId, String failureName)
    {
        Intent reportIntent = new Intent();
        reportIntent.putExtra("failure_type_name", failureName);
        reportIntent.putExtra("failure_type_id", failTypeId);
        setResult(RESULT_OK, reportIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failure_types);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPresenter(failTypesPresenter);
    }

    /**
     * Back closes with no result set. Confirm returns the stored selection, or shows a toast when
     * nothing is selected.
     */
    @OnClick({R.id.img_action_bar_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_action_bar_back:
                finish();
                break;
            case R.id.tv_confirm:
                if(selectedFailType.isSelected())
                    onItemClicked(selectedFailType.getId(), selectedFailType.getFailure_name());
                else toast("您未选择任何故障类型");
                break;
        }
    }

}
