/*
 * Requests a PartsBean from HttpOrderManager.getParts and passes it to an HttpConnectView.
 * loadParts builds a paging request body and delegates to requestParts, which also accepts a body
 * built elsewhere. setView and init must come before any request. The network call runs on the IO
 * scheduler, callbacks arrive on the main thread, and errors go to ErrorUtils.handleConnectError.
 * onDestroy cancels outstanding requests.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.device.PartsBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PartsPresenter implements Presenter {

    private HttpConnectView<PartsBean> view;
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    private PartsBean data;
    private Context context;

    public PartsPresenter(Context context) {
        this.context = context;
    }

    public void setView(BaseView view) {
        // Unchecked cast: the erased type argument is not verified, only the HttpConnectView
        // interface.
        this.view = (HttpConnectView<PartsBean>) view;
    }

    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        // Needs init first, since subscriptions is null until then. It skips the unsubscribe when
        // nothing was added.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * The body is sent as given. The last PartsBean emitted is stored in data and delivered on
     * completion, if non-null.
     */
    public void requestParts(RequestBody body) {
        subscriptions.add(orderManager.getParts(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PartsBean>() {

                    @Override
                    public void onCompleted() {
                        // With no emission, this presenter reports nothing to the view unless an
                        // earlier request left a value in data.
                        if (data != null) {
                            view.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(PartsBean partsBean) {
                        data = partsBean;
                    }
                }));
    }

    public void loadParts(int indexPage, int amountPage) {
        // The keys page_num and page_size carry the two arguments. For example, loadParts(1, 20)
        // builds the map {page_num=1, page_size=20} before RequestUtil converts it into a
        // RequestBody.
        Map<String, Object> map = new HashMap<>();
        map.put("page_num", indexPage);
        map.put("page_size", amountPage);
        RequestBody body = RequestUtil.mapToRequestBody(map);
        requestParts(body);
    }

}
