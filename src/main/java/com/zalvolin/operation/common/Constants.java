package com.zalvolin.operation.common;

import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.SPUtil;

public class Constants {
	public static String mainOrderListKey() {
		return "main_order_list_" + getMobileNumber();
	}

	public static String myOrderListKey() {
		return "my_order_list_" + getMobileNumber();
	}

	public static String getMobileNumber() {
		return (String) SPUtil.getAppSpValue("mobile_number", "");
	}

	public static String getSessionId() {
		String sid = (String) SPUtil.getAppSpValue("session_id", "");
		LogUtil.logInfo("sid:" + sid);
		return sid;
	}

}
