/*
 * Marker type that makes order-list listeners plain java.util.Observer implementations.
 */
package com.zalvolin.operation.ui.activity.order.observer;

import java.util.Observer;

public interface OrderListObserver extends Observer {
}
