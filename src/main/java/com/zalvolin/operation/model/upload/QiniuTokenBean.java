/*
 * Holds the upload credentials returned by the server: a token, a domain URL and a nested zone
 * object. Gson fills the nested object through the qiniu_zone field, and its only content is a
 * list of upload URLs.
 */
package com.zalvolin.operation.model.upload;

import java.util.List;

public class QiniuTokenBean {

    private String domain_url;
    private QiniuZoneBean qiniu_zone;
    private String token;

    public String getDomain_url() {
        return domain_url;
    }

    public QiniuZoneBean getQiniu_zone() {
        return qiniu_zone;
    }

    public String getToken() {
        return token;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public void setQiniu_zone(QiniuZoneBean qiniu_zone) {
        this.qiniu_zone = qiniu_zone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static, so Gson can create it without an outer instance. up_urls stays null when the key is
     * missing, so callers must check it before indexing.
     */
    public static class QiniuZoneBean {

        private List<String> up_urls;

        public List<String> getUp_urls() {
            return up_urls;
        }

        public void setUp_urls(List<String> up_urls) {
            this.up_urls = up_urls;
        }
    }
}
