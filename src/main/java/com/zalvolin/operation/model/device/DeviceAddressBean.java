package com.zalvolin.operation.model.device;

/**
 * Address value of a device attribute, stored as JSON {provinceName, cityName, address}.
 */
public class DeviceAddressBean {
    private String provinceName;
    private String cityName;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
