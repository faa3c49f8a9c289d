package com.zalvolin.operation.model.login;

import java.io.Serializable;

/**
 * One entry of the user's service list (service_list). The app reads none of its fields.
 */
public class ServiceListBean implements Serializable {
}
