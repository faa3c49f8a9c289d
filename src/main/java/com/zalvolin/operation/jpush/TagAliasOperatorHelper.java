package com.zalvolin.operation.jpush;

import android.text.TextUtils;

import com.zalvolin.operation.App;
import com.zalvolin.operation.utils.SPUtil;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends push tag and alias requests. Each request is recorded under "jtag" / "jalias", which
 * MainActivity reads to skip sending them again and which logging in or out clears.
 */
public class TagAliasOperatorHelper {

    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * Replaces the device's tags.
     *
     * @param sequence tells this request apart from others
     */
    public void setTags(int sequence, Set<String> tags) {
        JPushInterface.setTags(App.getContext(), sequence, tags);
        SPUtil.putAppSpValue("jtag", TextUtils.join(",", tags));
    }

    /**
     * Sets the device's alias.
     *
     * @param sequence tells this request apart from others
     */
    public void setAlias(int sequence, String alias) {
        JPushInterface.setAlias(App.getContext(), sequence, alias);
        SPUtil.putAppSpValue("jalias", alias);
    }
}
