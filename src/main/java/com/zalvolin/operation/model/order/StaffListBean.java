/*
 * Binds one node of a department tree from JSON. Each node holds its own ids and count, a list of
 * child nodes of the same class and a list of StaffBean entries, so a directory nests node →
 * child_list → node. It also keeps a boolean flag read through isShowList and set through
 * setShowList.
 */
package com.zalvolin.operation.model.order;

import java.util.List;

public class StaffListBean {

    private int count;
    private String department_id;
    private String department_name;
    private int id;
    private int pid;

    /**
     * Recursive link: children are nodes of this same class, so a tree walk descends through
     * child_list until it is null or empty. Gson leaves the field null when the key is absent.
     */
    private List<StaffListBean> child_list;
    private List<StaffBean> staff_list;

    /**
     * Gson binds by field name, so this reads a JSON key named isShowList if one is present.
     * Otherwise it stays false until setShowList changes it.
     */
    private boolean isShowList;

    public List<StaffListBean> getChild_list() {
        return child_list;
    }

    public int getCount() {
        return count;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public List<StaffBean> getStaff_list() {
        return staff_list;
    }

    public void setChild_list(List<StaffListBean> child_list) {
        this.child_list = child_list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setStaff_list(List<StaffBean> staff_list) {
        this.staff_list = staff_list;
    }

    public boolean isShowList() {
        return isShowList;
    }

    public void setShowList(boolean isShowList) {
        this.isShowList = isShowList;
    }
}
