/*
 * A serializable holder of the signed-in user's codes and names, with a getter and setter per
 * field.
 */
package cn.com.qj.bff.core.auth;

import java.io.Serializable;

/**
 * The signed-in user, kept in the HTTP session by the sign-in.
 */
public class UserSession implements Serializable {

    /**
     * A fixed id lets a stored session deserialize after compatible field changes; changing this
     * number makes sessions already stored fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String userCode;
    private String userName;
    /** 会员代码 */
    private String userPcode;
    /** 会员名称 */
    private String merberCompname;
    private String companyCode;
    private String employeeCode;
    private String departCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * StSalequotaService sends this value, not userCode, as the userCode filter of the quota
     * query, so it is matched against the member code a quota stores.
     */
    public String getUserPcode() {
        return userPcode;
    }

    public void setUserPcode(String userPcode) {
        this.userPcode = userPcode;
    }

    public String getMerberCompname() {
        return merberCompname;
    }

    public void setMerberCompname(String merberCompname) {
        this.merberCompname = merberCompname;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }
}
