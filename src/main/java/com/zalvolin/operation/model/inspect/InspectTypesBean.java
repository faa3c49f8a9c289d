/*
 * Groups inspection content items under one type, together with the type's id and name. It is
 * Parcelable and Serializable. Through a Parcel only id and type_name are written and read, so the
 * items list is null in a copy rebuilt by CREATOR.
 */
package com.zalvolin.operation.model.inspect;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检工单下返回的设备项
 */
public class InspectTypesBean implements Parcelable ,Serializable{

    private String id;
    private String type_name;

    /**
     * Each element is an InspectContentBean, which holds its own KPI list one level further down.
     */
    private List<InspectContentBean> items;

    public static final Creator<InspectTypesBean> CREATOR = new Creator<InspectTypesBean>() {
        @Override
        public InspectTypesBean createFromParcel(Parcel in) {
            return new InspectTypesBean(in);
        }

        @Override
        public InspectTypesBean[] newArray(int size) {
            return new InspectTypesBean[size];
        }
    };

    /**
     * Reads id then type_name, the same order writeToParcel uses. The items list is not read, so
     * it stays null here.
     */
    protected InspectTypesBean(Parcel in) {
        id = in.readString();
        type_name = in.readString();
    }


    public String getId() {
        return id;
    }

    public List<InspectContentBean> getItems() {
        return items;
    }

    public String getType_name() {
        return type_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<InspectContentBean> items) {
        this.items = items;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(type_name);
    }
}
