/*
 * Carries one feedback submission as flat String fields that Gson maps by field name to snake_case
 * JSON keys. The class has no logic: each setter stores its argument as given and each getter
 * returns it unchanged.
 */
package com.zalvolin.operation.model.update;

public class FeedbackBean {

    /**
     * Every field, create_time included, is a String, so no date or number parsing happens here.
     * Any format check belongs to the code that fills or reads the bean.
     */
    private String app_type;
    private String canal;
    private String contact_people;
    private String contact_phone;
    private String create_time;
    /**
     * devide_type is kept as spelled because Gson matches JSON keys to field names. Renaming the
     * field changes the key that is read or written.
     */
    private String devide_type;
    private String enterprise_id;
    private String staff_id;
    private String suggest_content;
    private String system_type;
    private String version;

    public String getApp_type() {
        return app_type;
    }

    public String getCanal() {
        return canal;
    }

    public String getContact_people() {
        return contact_people;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDevide_type() {
        return devide_type;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getSuggest_content() {
        return suggest_content;
    }

    public String getSystem_type() {
        return system_type;
    }

    public String getVersion() {
        return version;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }

    public void setContact_people(String contact_people) {
        this.contact_people = contact_people;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDevide_type(String devide_type) {
        this.devide_type = devide_type;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public void setSuggest_content(String suggest_content) {
        this.suggest_content = suggest_content;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
