/*
 * Limits MsgManager registration to observers of message changes, each receiving a Boolean.
 */
package com.zalvolin.operation.ui.activity.msg;

import java.util.Observer;

public interface MsgObserver extends Observer {
}
