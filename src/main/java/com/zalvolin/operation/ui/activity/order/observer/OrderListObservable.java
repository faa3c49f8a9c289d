package com.zalvolin.operation.ui.activity.order.observer;

import java.util.Observable;

public class OrderListObservable extends Observable {
    /**
     * notifyObservers skips every observer unless setChanged ran first, and the flag is cleared
     * after each notification. So both calls are needed on every change.
     */
    public void notifyListChanged() {
        setChanged();//将 changed 状态设置为 true
        notifyObservers();//通知所有的观察者
    }

}
