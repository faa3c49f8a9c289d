/*
 * Carries a set of recorded KPI readings for an order: an order id, a type string, an overall
 * check result and remark, and a list of ValuesBean entries. Each entry ties a value string to a
 * kpi_id and an item_id, so one object can hold readings for several items and KPIs. It has only
 * getters and setters, with no Parcelable or Serializable support.
 */
package com.zalvolin.operation.model.inspect;

import java.util.List;

public class InspectUpdateKpiValue {

    private String order_id;
    private String type;
    private String check_result;
    private String check_remark;
    private List<ValuesBean> values;

    public String getCheck_remark() {
        return check_remark;
    }

    public String getCheck_result() {
        return check_result;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getType() {
        return type;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setCheck_remark(String check_remark) {
        this.check_remark = check_remark;
    }

    public void setCheck_result(String check_result) {
        this.check_result = check_result;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    /**
     * Declared static, so entries can be created without an outer instance. All three fields are
     * strings, including the value itself.
     */
    public static class ValuesBean {

        private String kpi_id;
        private String item_id;
        private String value;

        public String getItem_id() {
            return item_id;
        }

        public String getKpi_id() {
            return kpi_id;
        }

        public String getValue() {
            return value;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setKpi_id(String kpi_id) {
            this.kpi_id = kpi_id;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
