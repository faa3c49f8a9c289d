/*
 * Holds one fee entry as an amount, a description and an int modify_fee, each set and read through
 * plain accessors.
 */
package com.zalvolin.operation.model.failure;

import java.io.Serializable;

public class FeeInfosBean implements Serializable {

    /**
     * fee is a double while modify_fee is an int, so a fractional value survives only in fee.
     */
    private double fee;
    private String fee_desc;
    private int modify_fee;

    public double getFee() {
        return fee;
    }

    public String getFee_desc() {
        return fee_desc;
    }

    public int getModify_fee() {
        return modify_fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setFee_desc(String fee_desc) {
        this.fee_desc = fee_desc;
    }

    public void setModify_fee(int modify_fee) {
        this.modify_fee = modify_fee;
    }
}
