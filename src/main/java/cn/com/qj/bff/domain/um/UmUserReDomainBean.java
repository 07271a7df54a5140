/*
 * A user bound from the user centre's JSON; a plain bean with a getter and setter per field.
 */
package cn.com.qj.bff.domain.um;

/**
 * A user as the user centre answers it.
 */
public class UmUserReDomainBean {

    private String userCode;

    private String userName;

    /**
     * Links the user to an org employee; OrgEmployeeReDomain carries the matching userCode in the
     * other direction.
     */
    private String employeeCode;

    private String tenantCode;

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

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
