/*
 * Holds three numbers, the ints accept and complete and the double star, with plain accessors, and
 * implements Serializable so it can go through Java serialization.
 */
package com.zalvolin.operation.model.order;

import java.io.Serializable;

public class MyOrderDataBean implements Serializable {
    private int    accept;
    private int    complete;
    private double star;

    public int getAccept() {
        return accept;
    }

    public int getComplete() {
        return complete;
    }

    public double getStar() {
        return star;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setStar(double star) {
        this.star = star;
    }
}
