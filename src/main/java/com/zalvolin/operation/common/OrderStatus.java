package com.zalvolin.operation.common;

import android.text.TextUtils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.failure.PriorityBean;

import java.util.List;

public class OrderStatus {
    private static String[] operableStatusCodes = new String[]{"4", "5", "6", "7", "8"
            , "9", "11", "14", "15", "16", "17"};// 可操作的状态代码数组
    private static String[] statusCodes = new String[]{"3", "4", "5", "6", "7", "8", "9", "11", "12", "14", "15", "16", "17"};
    private static List<PriorityBean> priorityList;
    private static int[] actionIconIds = new int[]{
            R.mipmap.order_edit, R.mipmap.order_delete,
            R.mipmap.order_assigning, R.mipmap.order_assigning, R.mipmap.order_cancel,
            R.mipmap.order_turn_back, R.mipmap.order_complete, R.mipmap.order_return,
            R.mipmap.order_submit, R.mipmap.order_failure_report,
            R.mipmap.order_false_submit, R.mipmap.order_reject
    };

    public static String getOperableStatusCode(int index) {
        return operableStatusCodes[index];
    }

    public static void setPriorityList(List<PriorityBean> priList) {
        priorityList = priList;
    }

    public static String[] getOperableStatusCodes() {
        return operableStatusCodes;
    }

    public static String getStatusCode(int index) {
        return statusCodes[index];
    }

    public static String[] getStatusCodes() {
        return statusCodes;
    }

    public static int getIconRes(String actionName) {
        switch (actionName) {
            case "上报":
                return actionIconIds[8];
            case "撤回":
                return actionIconIds[5];
            case "删除":
                return actionIconIds[1];
            case "拒绝工单":
                return actionIconIds[11];
            case "指派":
                return actionIconIds[2];
            case "指派服务商":
                return actionIconIds[3];
            case "确认完成":
                return actionIconIds[6];
            case "撤销":
                return actionIconIds[4];
            case "退回":
                return actionIconIds[7];
            case "完成巡检":
                return actionIconIds[6];
            case "故障申报":
                return actionIconIds[9];
            case "误报":
                return actionIconIds[10];
            case "编辑":
                return actionIconIds[0];
            default:
                return -1;
        }
    }

    public static String getStatusText(String code) {
        switch (code) {
            case "1":
                return "未审批";
            case "3":
                return "未分配";
            case "4":
                return "未抢单";
            case "5":
                return "未接单";
            default:
                return "";
        }
    }

    public static String getStatusName(String code) {
        switch (code) {
            case "0":
                return "草稿";
            case "1":
                return "审批中";
            case "2":
                return "审批不通过";
            case "3":
                return "待分配";
            case "4":
                return "待抢单";
            case "5":
                return "待接单";
            case "6":
                return "处理中";
            case "7":
                return "待确认";
            case "8":
                return "已完成";
            case "9":
                return "已关闭";
            case "10":
                return "已退回";
            case "11":
                return "上报中";
            case "12":
                return "待受理";
            case "13":
                return "撤回";
            case "14":
                return "被退回";
            case "15":
                return "已评价";
            case "16":
                return "外派中";
            case "17":
                return "外派处理中";
            default:
                return "";
        }
    }

    public static List<PriorityBean> getPriorityList() {
        return priorityList;
    }

    /**
     * 根据优先级获取服务时长
     */
    public static double getResponseTime(String priorityLevel) {
        if (!TextUtils.isEmpty(priorityLevel)) {
            if (priorityList == null) {
                return 0;
            }
            for (PriorityBean priority : priorityList) {
                if (String.valueOf(priority.getPrior_level()).equals(priorityLevel)) {
                    return Double.parseDouble(priority.getResponse_time());
                }
            }
        }
        return 0;
    }
}
