/*
 * Describes one installable package release as bound by Gson from JSON field names. Every
 * attribute, including number-like ones such as version_code and pkg_size, is held as a String and
 * handed out unchanged by plain getters and setters.
 */
package com.zalvolin.operation.model.update;

public class UpdateApk {

    private String app_type;
    private String create_time;
    private String creator_id;
    private String download_path;
    private String effective_time;
    private String id;
    /**
     * is_alert and is_force are Strings, not booleans, so callers must compare their text. A null
     * value means the key was absent from the JSON.
     */
    private String is_alert;
    private String is_force;
    private String modified_time;
    private String path_type;
    /**
     * pkg_size is text, and this class fixes no unit for it.
     */
    private String pkg_size;
    private String term_type;
    /**
     * version_code is text, so comparing two codes as strings puts "10" before "9". A numeric
     * comparison needs Integer.parseInt first, which throws NumberFormatException on null or
     * non-numeric text.
     */
    private String version_code;
    private String version_name;
    private String version_note;

    public String getApp_type() {
        return app_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public String getDownload_path() {
        return download_path;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public String getId() {
        return id;
    }

    public String getIs_alert() {
        return is_alert;
    }

    public String getIs_force() {
        return is_force;
    }

    public String getModified_time() {
        return modified_time;
    }

    public String getPath_type() {
        return path_type;
    }

    public String getPkg_size() {
        return pkg_size;
    }

    public String getTerm_type() {
        return term_type;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_note() {
        return version_note;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setDownload_path(String download_path) {
        this.download_path = download_path;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_alert(String is_alert) {
        this.is_alert = is_alert;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public void setModified_time(String modified_time) {
        this.modified_time = modified_time;
    }

    public void setPath_type(String path_type) {
        this.path_type = path_type;
    }

    public void setPkg_size(String pkg_size) {
        this.pkg_size = pkg_size;
    }

    public void setTerm_type(String term_type) {
        this.term_type = term_type;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setVersion_note(String version_note) {
        this.version_note = version_note;
    }
}
