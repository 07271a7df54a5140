/*
 * Holds the configured channel code in a static field, so static callers can read it without
 * holding the bean.
 */
package cn.com.qj.bff.interceptor.service;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The channel this site serves, from the setting {@code channelCode}.
 */
@Component
public class BaseInterUtil {

    private static String channelCode;

    /**
     * Spring does not inject static fields, so the value comes in through this instance setter
     * when the bean is created; before then, getChannelCode returns null.
     */
    @Value("${channelCode}")
    public void setChannelCode(String channelCode) {
        BaseInterUtil.channelCode = channelCode;
    }

    public static String getChannelCode(HttpServletRequest request) {
        return channelCode;
    }
}
