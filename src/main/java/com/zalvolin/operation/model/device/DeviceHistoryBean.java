/*
 * Holds one page of history entries with its page number, size and total count. Each entry keeps
 * raw Strings, and its ctimestr is not set directly. Instead it is derived from create_time
 * through DateUtil when setCtimestr is called.
 */
package com.zalvolin.operation.model.device;

import android.text.TextUtils;

import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.LogUtil;

import java.util.List;

public class DeviceHistoryBean {
    private List<DataListBean> data_list;
    private int page_num;
    private int page_size;
    private int total_num;

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    /**
     * Distinct from DeviceMyListBean.DataListBean despite the same simple name, so code using both
     * must qualify them.
     */
    public static class DataListBean {
        private String analysis;
        private String create_time;
        /**
         * Stays null until setCtimestr runs with a usable create_time.
         */
        private String ctimestr;
        private String description;
        private String fail_type;
        private String solution;
        private String title;

        public String getAnalysis() {
            return analysis;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCtimestr() {
            return ctimestr;
        }

        public String getDescription() {
            return description;
        }

        public String getFail_type() {
            return fail_type;
        }

        public String getSolution() {
            return solution;
        }

        public String getTitle() {
            return title;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Takes no argument and must be called after create_time is set, since it reads that
         * field; calling setCreate_time later does not refresh ctimestr.
         */
        public void setCtimestr() {
            try {
                // A null or empty create_time leaves ctimestr as it was. A non-numeric value such
                // as abc makes parseLong throw; the catch logs it, and ctimestr again keeps its
                // previous value.
                if (!TextUtils.isEmpty(create_time)) {
                    this.ctimestr = DateUtil.formatRelativeTime(Long.parseLong(create_time));
                }
            } catch (Exception e) {
                LogUtil.error(e.toString());
            }
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFail_type(String fail_type) {
            this.fail_type = fail_type;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
