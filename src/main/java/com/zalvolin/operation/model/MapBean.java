package com.zalvolin.operation.model;

/**
 * One place found near the map location: its name, street text, coordinates as decimal strings,
 * and whether it is the chosen row.
 */
public class MapBean {
    private String name;
    private String street;
    private String lat;
    private String lon;
    private boolean isChecked;

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
