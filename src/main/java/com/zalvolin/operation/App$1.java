package com.zalvolin.operation;

import com.zalvolin.operation.model.AppIdBean;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpResponseView;

class App$1 implements HttpResponseView {

        /**
         * Stores the id, name and secret under the keys app_id, app_name and app_secret.
         */
        public void saveAppId(AppIdBean data) {
            SPUtil.putAppSpValue("app_id", data.getId());
            SPUtil.putAppSpValue("app_name", data.getName());
            SPUtil.putAppSpValue("app_secret", data.getSecret());
        }

        @Override
        public void onError(String info) {
            LogUtil.logError(info);
        }

        @Override
        public void onSuccess(Object data) {
            // Any data that is not an AppIdBean throws ClassCastException here.
            this.saveAppId((AppIdBean) data);
        }
    }
