/*
 * The reply that every sender call parses. success starts as true, so only the two-argument
 * constructor or setSuccess(false) marks a failure.
 */
package cn.com.qj.bff.core.bean;

/**
 * The answer of a call: a success, a success carrying data, or a failure with its code and message.
 */
public class HtmlJsonReBean {

    /**
     * The error code that StSalequotaService puts on the failure replies it builds itself.
     */
    public static final String ERRORCODE = "error";

    /**
     * HtmlIBaseService hands out dataObj only when this is true; when it is false, it logs msg and
     * its callers get null.
     */
    private boolean success = true;
    private String errorCode;
    private String msg;
    private Object dataObj;

    public HtmlJsonReBean() {
    }

    public HtmlJsonReBean(String errorCode, String msg) {
        this.success = false;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public HtmlJsonReBean(Object dataObj) {
        this.dataObj = dataObj;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getDataObj() {
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }
}
