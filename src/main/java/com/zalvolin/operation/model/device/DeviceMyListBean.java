/*
 * Holds one page of entries with its page number, size and total count, like DeviceListBean but
 * with its own nested DataListBean instead of DeviceItemBean. Each entry is a slimmer set of
 * Strings plus an int status, an int is_sign and a selection flag, all stored unchanged.
 */
package com.zalvolin.operation.model.device;

import java.util.List;

public class DeviceMyListBean {
    /**
     * The list is returned and stored by reference, so changing it through a getter changes this
     * bean; it reads null until set.
     */
    private List<DataListBean> data_list;
    private int page_num;
    private int page_size;
    /**
     * total_num, page_num and page_size are independent ints; nothing here checks them against the
     * list size.
     */
    private int total_num;

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    /**
     * Same simple name as DeviceHistoryBean.DataListBean but a different class, so code using both
     * must qualify the outer name.
     */
    public static class DataListBean {
        private String brand;
        private String equ_code;
        private String equ_type_name;
        private String id;
        private String img_url;
        /**
         * is_sign is an int, not a boolean, and reads 0 until set.
         */
        private int is_sign;
        private String model;
        private String purchase_date;
        private int status;
        /**
         * The selection flag starts false and is exposed through isSelected and setSelected.
         */
        private boolean isSelected;

        public String getBrand() {
            return brand;
        }

        public String getEqu_code() {
            return equ_code;
        }

        public String getEqu_type_name() {
            return equ_type_name;
        }

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public String getModel() {
            return model;
        }

        public String getPurchase_date() {
            return purchase_date;
        }

        public int getStatus() {
            return status;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setEqu_code(String equ_code) {
            this.equ_code = equ_code;
        }

        public void setEqu_type_name(String equ_type_name) {
            this.equ_type_name = equ_type_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPurchase_date(String purchase_date) {
            this.purchase_date = purchase_date;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
