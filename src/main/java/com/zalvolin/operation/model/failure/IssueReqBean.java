/*
 * Gathers the parameters for an issue-library query: page position and size, a failure type, and
 * free search text.
 */
package com.zalvolin.operation.model.failure;

/**
 * 问题库查询请求Bean
 */

public class IssueReqBean {
    /**
     * page_num and page_size default to 0 and are not range-checked. Callers must set values the
     * receiving side accepts.
     */
    private int page_num;//当前页
    private int page_size;//每页页数
    private String fail_type_id;//故障类型 ID
    private String search;//查询内容

    public String getFail_type_id() {
        return fail_type_id;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public String getSearch() {
        return search;
    }

    public void setFail_type_id(String fail_type_id) {
        this.fail_type_id = fail_type_id;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
