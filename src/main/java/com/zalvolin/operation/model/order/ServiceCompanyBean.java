package com.zalvolin.operation.model.order;

/**
 * A service provider (partner enterprise) an order can be assigned to, with the list's selection
 * flag.
 */
public class ServiceCompanyBean {
    private String id;
    private String service_provider_name;
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public String getService_provider_name() {
        return service_provider_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
