/*
 * Holds one item under an inspection type: a device id, an id, a location with separate x and y
 * strings, a name, an integer type code and a list of KPI beans, plus two UI flags. It can pass
 * between Android components as a Parcelable or be written with Java serialization. The Parcel
 * path writes and reads seven fields in one fixed order. The KPI list and both flags are not part
 * of that order, so a copy rebuilt from a Parcel has kpis null and both flags false.
 */
package com.zalvolin.operation.model.inspect;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class InspectContentBean implements Parcelable ,Serializable{

    private String device_id;
    private String id;
    private String item_location;
    private String item_location_x;
    private String item_location_y;
    private String item_name;
    private int equ_type;
    private List<InspectKpiBean> kpis;

    /**
     * Selection state used on the UI side; writeToParcel does not write it.
     */
    private boolean isChecked;
    private boolean isCheckedNull;//对象是否为null;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: six strings, then the int.
     * Changing either side alone shifts every later value. Declaring this constructor also removes
     * the implicit no-argument one.
     */
    protected InspectContentBean(Parcel in) {
        device_id = in.readString();
        id = in.readString();
        item_location = in.readString();
        item_location_x = in.readString();
        item_location_y = in.readString();
        item_name = in.readString();
        equ_type = in.readInt();
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getEqu_type() {
        return equ_type;
    }

    public String getId() {
        return id;
    }

    public String getItem_location() {
        return item_location;
    }

    public String getItem_location_x() {
        return item_location_x;
    }

    public String getItem_location_y() {
        return item_location_y;
    }

    public String getItem_name() {
        return item_name;
    }

    public List<InspectKpiBean> getKpis() {
        return kpis;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isCheckedNull() {
        return isCheckedNull;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCheckedNull(boolean checkedNull) {
        isCheckedNull = checkedNull;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setEqu_type(int equ_type) {
        this.equ_type = equ_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem_location(String item_location) {
        this.item_location = item_location;
    }

    public void setItem_location_x(String item_location_x) {
        this.item_location_x = item_location_x;
    }

    public void setItem_location_y(String item_location_y) {
        this.item_location_y = item_location_y;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setKpis(List<InspectKpiBean> kpis) {
        this.kpis = kpis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(device_id);
        parcel.writeString(id);
        parcel.writeString(item_location);
        parcel.writeString(item_location_x);
        parcel.writeString(item_location_y);
        parcel.writeString(item_name);
        parcel.writeInt(equ_type);
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the protected constructor, and newArray only allocates an empty array.
     */
    public static final Creator<InspectContentBean> CREATOR = new Creator<InspectContentBean>() {
        @Override
        public InspectContentBean createFromParcel(Parcel in) {
            return new InspectContentBean(in);
        }

        @Override
        public InspectContentBean[] newArray(int size) {
            return new InspectContentBean[size];
        }
    };
}
