package cn.com.qj.bff.springmvc;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.interceptor.service.BaseInterUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * Base of the controllers: the signed-in user, the site's settings and the request's parameters.
 */
public abstract class SpringmvcController {

    /** The HTTP session attribute that holds the signed-in {@link UserSession}. */
    public static final String USER_SESSION = "userSession";

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Value("${tenantCode}")
    private String tenantCode;

    protected abstract String getContext();

    /**
     * Answers null when the request has no session. getSession(false) never creates one, so
     * reading the user does not start a session.
     */
    protected UserSession getUserSession(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        return null == session ? null : (UserSession) session.getAttribute(USER_SESSION);
    }

    /**
     * The request is not read. Every caller gets the one tenantCode set in the configuration.
     */
    protected String getTenantCode(HttpServletRequest request) {
        return tenantCode;
    }

    protected String getNowChannel(HttpServletRequest request) {
        return BaseInterUtil.getChannelCode(request);
    }

    /**
     * The request's parameters, one value each, plus the tenant.
     */
    protected Map<String, Object> assemMapParam(HttpServletRequest request) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            // Only the first value of a repeated parameter is kept.
            map.put(entry.getKey(), entry.getValue()[0]);
        }
        // This is put after the parameters, so a tenantCode sent in the request is replaced by the
        // configured one.
        map.put("tenantCode", getTenantCode(request));
        return map;
    }
}
