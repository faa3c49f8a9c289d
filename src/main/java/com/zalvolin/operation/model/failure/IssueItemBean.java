/*
 * Holds one issue-library record: the equipment type and model, failure type and name, title,
 * reason and solution text, and the staff name and modify time. Every field is a String set and
 * read through plain accessors with no checks. IssueBean carries a page of these in its data_list.
 */
package com.zalvolin.operation.model.failure;

import java.io.Serializable;

/**
 * 问题库表model
 */

public class IssueItemBean implements Serializable{

    /**
     * No serialVersionUID is declared, so the serialized form's computed identifier changes
     * whenever a field is added, removed or retyped.
     */
    private String id;
    private String equ_type_name;
    private String title;
    private String equ_model;
    private String reason;
    private String failure_name;
    private String solution;
    private String fail_type_id;
    /**
     * equ_type_id and equ_type_name are stored separately. Nothing here keeps the name in step
     * with the id.
     */
    private String equ_type_id;
    private String staff_name;
    /**
     * modify_time is a String, so its format comes from whoever set it, and no parsing happens
     * here.
     */
    private String modify_time;

    public String getEqu_model() {
        return equ_model;
    }

    public String getEqu_type_id() {
        return equ_type_id;
    }

    public String getEqu_type_name() {
        return equ_type_name;
    }

    public String getFail_type_id() {
        return fail_type_id;
    }

    public String getFailure_name() {
        return failure_name;
    }

    public String getId() {
        return id;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getReason() {
        return reason;
    }

    public String getSolution() {
        return solution;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public String getTitle() {
        return title;
    }

    public void setEqu_model(String equ_model) {
        this.equ_model = equ_model;
    }

    public void setEqu_type_id(String equ_type_id) {
        this.equ_type_id = equ_type_id;
    }

    public void setEqu_type_name(String equ_type_name) {
        this.equ_type_name = equ_type_name;
    }

    public void setFail_type_id(String fail_type_id) {
        this.fail_type_id = fail_type_id;
    }

    public void setFailure_name(String failure_name) {
        this.failure_name = failure_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
