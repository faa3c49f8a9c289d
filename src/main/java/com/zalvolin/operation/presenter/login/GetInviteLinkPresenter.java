/*
 * Requests an InviteBean from HttpLoginManager's getInvite call, which takes no arguments, and
 * shows it on an attached HttpResponseView. The request is subscribed on the IO scheduler and
 * observed on the main thread. init must run before getInviteLink or onDestroy, because it creates
 * the manager and the subscription set. onNext stores the bean in the invite field and onCompleted
 * forwards it. Failures go to ErrorUtils.handleLoginError.
 */
package com.zalvolin.operation.presenter.login;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.model.login.InviteBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetInviteLinkPresenter implements Presenter {
    private Context context;
    private HttpLoginManager manager;
    /**
     * Holds the bean between onNext and onCompleted and keeps it across getInviteLink calls.
     */
    private InviteBean invite;
    private CompositeSubscription subscriptions;
    private HttpResponseView<InviteBean> view;

    public GetInviteLinkPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<InviteBean>) view;
    }

    public void init() {
        manager = new HttpLoginManager(context);
        // Each init replaces the subscription set, which is needed after onDestroy has
        // unsubscribed the previous one.
        subscriptions = new CompositeSubscription();
    }

    public void getInviteLink() {
        subscriptions.add(manager.getInvite()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteBean>() {

                    @Override
                    public void onCompleted() {
                        // No null check, so the view is handed null if nothing was emitted before
                        // completion on the first request.
                        view.onSuccess(invite);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // ErrorUtils is typed to InviteBean so it can report to the same view. No
                        // success callback follows.
                        new ErrorUtils<InviteBean>().handleLoginError(e, view);

                    }

                    @Override
                    public void onNext(InviteBean inviteBean) {
                        this.setInvite(inviteBean);

                    }

                    private void setInvite(InviteBean inviteBean) {
                        invite = inviteBean;

                    }
                }));
    }
}
