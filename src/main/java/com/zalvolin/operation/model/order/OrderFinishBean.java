/*
 * Carries three integer counts that Gson reads from the JSON keys "1", "2" and "3" through
 * SerializedName, one key per field.
 */
package com.zalvolin.operation.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 已结束工单
 */

public class OrderFinishBean implements Serializable {

    @SerializedName("1")
    private int codeOne;

    @SerializedName("2")
    private int codeTwo;

    @SerializedName("3")
    private int codeThree;

    /**
     * The getters keep the get_$ names while the setters follow the field names. Gson binds
     * through the fields and their annotations, so renaming these methods does not change the
     * mapping.
     */
    public int get_$1() {
        return codeOne;
    }

    public int get_$2() {
        return codeTwo;
    }

    public int get_$3() {
        return codeThree;
    }

    public void setCodeOne(int codeOne) {
        this.codeOne = codeOne;
    }

    public void setCodeTwo(int codeTwo) {
        this.codeTwo = codeTwo;
    }

    public void setCodeThree(int codeThree) {
        this.codeThree = codeThree;
    }
}
