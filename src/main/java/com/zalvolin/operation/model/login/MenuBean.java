package com.zalvolin.operation.model.login;

import java.io.Serializable;

/**
 * One entry of the user's work menu (user_work_menu). The app reads none of its fields.
 */
public class MenuBean implements Serializable {
}
