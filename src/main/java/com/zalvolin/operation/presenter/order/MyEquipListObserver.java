/*
 * Observer for the equipment list that stores each emitted DeviceMyListBean on its presenter. On
 * completion it passes that stored value to the presenter's view, and errors go to ErrorUtils.
 */
package com.zalvolin.operation.presenter.order;

import com.zalvolin.operation.model.device.DeviceMyListBean;
import com.zalvolin.operation.presenter.ErrorUtils;

import rx.Observer;

class MyEquipListObserver implements Observer {
    /**
     * Must be assigned before any callback, since all three callback methods read it.
     */
    GetMyEquipListPresenter presenter;

    @Override
    public void onCompleted() {
        if(presenter.result!=null){
            presenter.view.onSuccess(presenter.result);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        new ErrorUtils<DeviceMyListBean>().handleResponseError(e,presenter.view);
    }

    @Override
    public void onNext(Object o) {
        setResult((DeviceMyListBean)o);
    }
    public void setResult(DeviceMyListBean result){
        presenter.result = result;
    }
}
