/*
 * Sends four single-task requests through HttpOrderManager, each keyed by a task id, and reports
 * the raw response body to a view together with that task id and the caller's list position. Each
 * request method follows the same path. The call runs on the IO scheduler, and the anonymous
 * observer keeps the body it receives in its own field. On completion, on the main thread, it
 * passes the body, task id and position to onSuccess. initialize must run first, because it
 * creates the manager and the subscription set that every request and onDestroy use.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpOrderView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetOrderPresenter implements Presenter {

    /**
     * May stay null. Completions are then skipped, but errors still pass the null view on to
     * ErrorUtils.
     */
    private HttpOrderView<ResponseBody> view;
    private HttpOrderManager orderManager;
    private CompositeSubscription subscriptions;
    private Context context;

    public GetOrderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Only non-empty sets are unsubscribed. An unsubscribed set cancels any request added
        // afterwards, so requests cannot be restarted after this without calling initialize again.
        if(subscriptions.hasSubscriptions()){
            subscriptions.unsubscribe();
        }
    }

    public void setView(BaseView view) {
        this.view = (HttpOrderView<ResponseBody>)view;
    }

    /**
     * Sends cancelOrder for taskId. taskId and position are final so the anonymous observer can
     * capture them and hand them back; for example, a tap on row 3 gets onSuccess(body, taskId,
     * 3).
     */
    public void loadOrder(final String taskId,final  int position) {
        subscriptions.add(orderManager.cancelOrder(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // Per-request holder filled by onNext. It stays null if the call completes
                    // without an item, and in that case nothing is reported.
                    private ResponseBody response;

                    @Override
                    public void onCompleted() {
                        // Completion is dropped when no view is set. Each request keeps its own
                        // response, so the value delivered belongs to this request.
                        if((response!=null)&&(view!=null)){
                            view.onSuccess(response,taskId,position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // handleOrderError receives the view even when it is null. The success
                        // path skips a null view, but this path leaves that choice to ErrorUtils.
                        new ErrorUtils<ResponseBody>().handleOrderError(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        response = (ResponseBody)o;
                    }
                }));
    }

    public void initialize() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    /**
     * Same flow as loadOrder, but sends finishOrder for the task.
     */
    public void loadOrderDetail(final String taskId,final  int position) {
        subscriptions.add(orderManager.finishOrder(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    private ResponseBody response;

                    @Override
                    public void onCompleted() {
                        if((response!=null)&&(view!=null)){
                            view.onSuccess(response,taskId,position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<ResponseBody>().handleOrderError(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        response = (ResponseBody)o;
                    }
                }));
    }

    /**
     * Same flow, sending deleteInspect for the task.
     */
    public void loadOrderStatus(final String taskId,final  int position) {
        subscriptions.add(orderManager.deleteInspect(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    private ResponseBody response;

                    @Override
                    public void onCompleted() {
                        if((response!=null)&&(view!=null)){
                            view.onSuccess(response,taskId,position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<ResponseBody>().handleOrderError(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        response = (ResponseBody)o;
                    }
                }));
    }

    /**
     * Same flow, sending deletePart for the task.
     */
    public void loadOrderLog(final String taskId,final  int position) {
        subscriptions.add(orderManager.deletePart(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    private ResponseBody response;

                    @Override
                    public void onCompleted() {
                        if((response!=null)&&(view!=null)){
                            view.onSuccess(response,taskId,position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<ResponseBody>().handleOrderError(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        response = (ResponseBody)o;
                    }
                }));
    }
}
