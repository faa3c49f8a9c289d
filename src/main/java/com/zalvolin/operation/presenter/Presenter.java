/*
 * Single lifecycle hook; implementations here use it to unsubscribe pending RxJava work.
 */
package com.zalvolin.operation.presenter;

public interface Presenter {
    void onDestroy();
}
