package com.zalvolin.operation.common;

public class DeviceStatus {
    public static String getDeviceStatusName(int code) {
        switch (code) {
            case 1:
                return "闲置";
            case 2:
                return "在用";
            case 3:
                return "借用";
            case 4:
                return "报废";
            case 5:
                return "丢失";
            case 6:
                return "维护锁定";
            case 7:
                return "故障锁定";
            case 8:
                return "分配锁定";
            case 9:
                return "报废锁定";
            case 10:
                return "借用锁定";
            case 11:
                return "退库锁定";
            case 12:
                return "转移锁定";
            default:
                return "";
        }
    }
}
