/*
 * Describes one priority level: its number, display name, and response and handling times.
 */
package com.zalvolin.operation.model.failure;

public class PriorityBean {

    private int prior_level;
    /**
     * Both times are Strings, so their units and format come from whoever sets them. Nothing here
     * orders levels by prior_level.
     */
    private String response_time;
    private String deal_time;
    private String level_name;

    public String getDeal_time() {
        return deal_time;
    }

    public String getLevel_name() {
        return level_name;
    }

    public int getPrior_level() {
        return prior_level;
    }

    public String getResponse_time() {
        return response_time;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setPrior_level(int prior_level) {
        this.prior_level = prior_level;
    }

    public void setResponse_time(String response_time) {
        this.response_time = response_time;
    }
}
