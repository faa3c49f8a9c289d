/*
 * Describes one KPI of an inspection item: an id, a name, a source type, a list of value beans and
 * a list of result strings, along with a selection flag and a position index used by the UI. It
 * supports both Parcelable and Serializable. Over a Parcel only id, kpi_name, source_type and the
 * result list travel, in that order. values, isChecked and position keep their defaults (null,
 * false, 0) in the rebuilt copy.
 */
package com.zalvolin.operation.model.inspect;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class InspectKpiBean implements Parcelable,Serializable {

    private String id;
    private String kpi_name;
    private String source_type;
    private List<InspectKpiValueBean> values;
    private List<String> result;


    private boolean isChecked;//是否显示选中状态
    private int position;//内容项所在位置

    /**
     * Reads three strings and then the string list, in the order writeToParcel writes them. If a
     * null list was written, createStringArrayList gives back null rather than an empty list.
     */
    protected InspectKpiBean(Parcel in) {
        id = in.readString();
        kpi_name = in.readString();
        source_type = in.readString();
        result = in.createStringArrayList();
    }

    public static final Creator<InspectKpiBean> CREATOR = new Creator<InspectKpiBean>() {
        @Override
        public InspectKpiBean createFromParcel(Parcel in) {
            return new InspectKpiBean(in);
        }

        @Override
        public InspectKpiBean[] newArray(int size) {
            return new InspectKpiBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getKpi_name() {
        return kpi_name;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getResult() {
        return result;
    }

    public String getSource_type() {
        return source_type;
    }

    public List<InspectKpiValueBean> getValues() {
        return values;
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

    public void setKpi_name(String kpi_name) {
        this.kpi_name = kpi_name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public void setValues(List<InspectKpiValueBean> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(kpi_name);
        parcel.writeString(source_type);
        parcel.writeStringList(result);
    }
}
