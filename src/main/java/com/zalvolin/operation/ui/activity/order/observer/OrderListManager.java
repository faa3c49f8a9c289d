/*
 * Holds one shared manager that lets order-list screens register as observers and be told when the
 * list changes. It forwards to a lazily created OrderListObservable, so any notify or remove made
 * before the first add does nothing.
 */
package com.zalvolin.operation.ui.activity.order.observer;

public class OrderListManager {
    private static OrderListManager instance;

    private OrderListObservable observable;

    /**
     * The outer null test skips locking once the instance exists. The inner test stops two threads
     * that both saw null from each creating one.
     */
    public static OrderListManager getInstance() {
        if (null == instance) {
            synchronized (OrderListManager.class) {
                if (null == instance) {
                    instance = new OrderListManager();
                }
            }
        }
        return instance;
    }

    /**
     * @describe:注册观察者，添加
     * @param observer:观察者
     */
    public void addObserver(OrderListObserver observer) {
        if (null == observable) {
            observable = new OrderListObservable();
        }
        observable.addObserver(observer);
    }

    /**
     * @describe:通知所有的观察者
     */
    public void notifyListChanged() {
        if (null != observable) {
            observable.notifyListChanged();
        }
    }

    /**
     * @describe:取消对观察者的监听
     */
    public void removeObserver(OrderListObserver observer) {
        if (null != observable) {
            observable.deleteObserver(observer);
        }
    }
}
