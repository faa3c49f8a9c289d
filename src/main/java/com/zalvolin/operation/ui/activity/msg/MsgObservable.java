/*
 * Marks itself changed before notifying, since java.util.Observable sends notifications only after
 * setChanged, and passes the boolean to every observer.
 */
package com.zalvolin.operation.ui.activity.msg;

import java.util.Observable;

public class MsgObservable extends Observable {

    public void dispatchChange(boolean hasChanged) {
        setChanged();
        notifyObservers(hasChanged);
    }
}
