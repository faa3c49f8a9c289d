/*
 * Holds a single value for a KPI, an id with its kpi_value text, plus a selection flag for
 * display. Parceling carries only id and then kpi_value, so isChecked is left false in a copy
 * created by CREATOR.
 */
package com.zalvolin.operation.model.inspect;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class InspectKpiValueBean implements Parcelable,Serializable {

    private String id;
    private String kpi_value;

    private boolean isChecked;//是否显示选中状态

    /**
     * Reads id then kpi_value, matching writeToParcel. This is also the only constructor, so there
     * is no implicit no-argument one.
     */
    protected InspectKpiValueBean(Parcel in) {
        id = in.readString();
        kpi_value = in.readString();
    }

    /**
     * The entry point Android uses to rebuild the bean from a Parcel. It delegates to the
     * protected constructor.
     */
    public static final Creator<InspectKpiValueBean> CREATOR = new Creator<InspectKpiValueBean>() {
        @Override
        public InspectKpiValueBean createFromParcel(Parcel in) {
            return new InspectKpiValueBean(in);
        }

        @Override
        public InspectKpiValueBean[] newArray(int size) {
            return new InspectKpiValueBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getKpi_value() {
        return kpi_value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKpi_value(String kpi_value) {
        this.kpi_value = kpi_value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(kpi_value);
    }
}
