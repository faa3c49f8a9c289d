/*
 * Lists spare parts that PartsPresenter loads page by page into a pull-to-refresh list, with a
 * search box that filters what has been loaded so far. loadPage records the next page and asks the
 * presenter for it. The presenter's view callbacks stop the list's refresh indicators, replace or
 * extend partList, and set the loading layout's state. Typing restarts a one-second timer that
 * calls filterParts, which either restores the full adapter or filters a copy of partList in a
 * background task and swaps in a new adapter. Tapping a row returns the chosen part to the caller
 * with RESULT_OK, except when the screen was opened with from set to 10.
 */
package com.zalvolin.operation.ui.activity.order;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.AddPartsAdapter;
import com.zalvolin.operation.model.device.PartItemBean;
import com.zalvolin.operation.model.device.PartsBean;
import com.zalvolin.operation.presenter.order.PartsPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增配件页面
 */

public class AddPartsActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner{
    @BindView(R.id.iv_back_action_bar)
    ImageView imgActionBarBack;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.et_search_parts)
    EditText etSearchParts;
    @BindView(R.id.add_parts_listview)
    XListView addPartsListview;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    private AddPartsAdapter partsAdapter;
    private List<PartItemBean> partList;
    private PartsPresenter partsPresenter;
    /**
     * Set to one past the requested page, so a refresh followed by two load-mores moves it 2, 3,
     * 4.
     */
    private int nextPage;
    /**
     * The two flags record which indicator stopListRefresh has to stop, so only the one that was
     * started gets stopped.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * Written by the background search and read by updateListRunnable on the UI thread.
     */
    private List<PartItemBean> searchResultList;
    private Handler handler;
    /**
     * Holds the from extra, 0 when absent; the value 10 changes the title and turns row taps off.
     */
    private int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_parts);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Pages hold 20 items. nextPage is set before the request so handleParts can tell the first
     * page (nextPage 2) from later ones; a failed request steps it back.
     */
    private void loadPage(int page) {
        nextPage = page + 1;
        partsPresenter.loadParts(page,20);
    }

    private void filterParts(String string) {
        if (TextUtils.isEmpty(string)) {
            // An empty query puts back the original adapter, whose contents follow partList, and
            // binds row taps to partList again.
            addPartsListview.setAdapter(partsAdapter);
            bindItemClick(partList);
        } else {
            searchParts(string);
        }
    }

    private void bindItemClick(final List<PartItemBean> partList) {
        // Row clicks resolve against whichever list the adapter currently shows, so each adapter
        // swap rebinds the listener with that list.
        addPartsListview.setOnItemClickListener(null);
        addPartsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fromType == 10){
                    return;
                }
                Intent intent = new Intent();
                // The row position is one more than the list index, so position 1 returns the
                // first part.
                intent.putExtra("part",(Serializable) partList.get(position - 1));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void initView() {
        fromType = getIntent().getIntExtra("from",0);
        setActionBarTitle(fromType == 10 ? R.string.my_parts : R.string.add_parts);
        partList = new ArrayList<>();
        partsAdapter = new AddPartsAdapter(this,partList);
        addPartsListview.setAdapter(partsAdapter);
        networkloadinglayout.setOnRetryClickListner(this);
        addPartsListview.setPullRefreshEnable(true);
        // Pull-to-refresh always reloads page 1, while load-more asks for nextPage.
        addPartsListview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                isLoadingMore = true;
                loadPage(nextPage);
            }
        });

        // init runs before setView, and the first load starts only after the view callbacks are in
        // place.
        partsPresenter = new PartsPresenter(this);
        partsPresenter.init();
        partsPresenter.setView(new HttpConnectView<PartsBean>() {
            @Override
            public void onSuccess(PartsBean response) {
                handleParts(response);
            }

            @Override
            public void onConnectError(String msg) {
                stopListRefresh();
                LogUtil.logError(msg);
                nextPage--;
                networkloadinglayout.setState(2);
            }

            @Override
            public void onHttpError(String msg) {
                stopListRefresh();
                LogUtil.logError(msg);
                nextPage--;
                networkloadinglayout.setState(6);
            }

            private void handleParts(PartsBean response) {
                stopListRefresh();
                // A nextPage of 2 or less means page 1 was just requested, so the list is replaced
                // instead of appended to. partList then becomes the response's own list, or an
                // empty list if none came back.
                if (nextPage <= 2){
                    partList = response.getPart_list() != null ? response.getPart_list() : new ArrayList<PartItemBean>();
                }else if (response.getPart_list() != null){
                    partList.addAll(response.getPart_list());
                }
                // The adapter gets the list on every response, because after a refresh partList
                // points to a different list object.
                partsAdapter.setParts(partList);

                if (partList == null || partList.size() == 0){
                    networkloadinglayout.setState(7);
                    return;
                }
                networkloadinglayout.setState(0);
                // With a total_num of 45 and pages of 20, load-more stays on at 20 and 40 items
                // and turns off once the third page brings the count to 45.
                if (partList.size() >= response.getTotal_num()){
                    addPartsListview.setPullLoadEnable(false);
                }else {
                    addPartsListview.setPullLoadEnable(true);
                }
                // While a search is shown, row taps stay bound to the search results rather than
                // to the reloaded list.
                if (TextUtils.isEmpty(etSearchParts.getText().toString())){
                    bindItemClick(partList);
                }
            }
        });

        loadPage(1);

        handler = new Handler();
        // Only afterTextChanged acts, and each edit restarts the delayed search.
        etSearchParts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                scheduleSearch();
            }
        });
    }

    private void searchParts(final String searchString) {
        final List<PartItemBean> parts = new ArrayList<>(partList);
        new AsyncTask<String,Void,String>(){
            @Override
            protected String doInBackground(String... params) {
                String searchContent = params[0];
                searchResultList = new ArrayList<>();
                // Filtering runs off the UI thread over a copy of partList taken on the UI thread.
                // Results go into searchResultList and are shown on the UI thread through the handler.
                for (PartItemBean part : parts){
                    String partType = part.getEqu_part_type_name() != null ? part.getEqu_part_type_name(): "";
                    String partCode = part.getEqu_part_code() !=null ? part.getEqu_part_code() : "";
                    String partModel = part.getModel() != null ? part.getModel() : "";
                    // Matching is a case-sensitive substring test on type name, code and model,
                    // with null fields treated as empty, so a part matches if any of the three
                    // contains the query.
                    if (partType.contains(searchContent) || partCode.contains(searchContent) || partModel.contains(searchContent)){
                        searchResultList.add(part);
                    }
                }
                handler.post(updateListRunnable);
                return null;
            }
        }.execute(searchString);
    }
    private void stopListRefresh() {
        if (isRefreshing){
            addPartsListview.stopRefresh();
            isRefreshing = false;
        }
        if (isLoadingMore){
            addPartsListview.stopLoadMore();
            isLoadingMore = false;
        }
    }
    private void scheduleSearch() {
        // Clearing every pending callback cancels the previous timer and any search result not yet
        // shown, so only the latest text is applied, one second after typing stops.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                filterParts(etSearchParts.getText().toString());
            }
        },1 * 1000);
    }
    private Runnable updateListRunnable = new Runnable() {
        @Override
        public void run() {
            // The results get a new adapter, which leaves partsAdapter and partList unchanged for
            // when the query is cleared.
            addPartsListview.setAdapter(new AddPartsAdapter(AddPartsActivity.this,searchResultList));
            bindItemClick(searchResultList);
        }
    };
    @Override
    public void onRetryClick() {
        // Retry starts over from page 1, so its response replaces the list.
        loadPage(1);
    }

    @OnClick({R.id.iv_back_action_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
        }
    }
}
