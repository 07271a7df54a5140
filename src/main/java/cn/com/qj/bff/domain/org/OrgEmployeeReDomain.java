/*
 * An employee bound from OrgEmployeeService.queryEmployeePage answers; a plain bean with a getter
 * and setter per field.
 */
package cn.com.qj.bff.domain.org;

/**
 * An employee as the org centre answers it.
 */
public class OrgEmployeeReDomain {

    private String employeeCode;

    private String employeeName;

    /**
     * Ties the employee to a user account; UmUserReDomainBean carries the matching employeeCode in
     * the other direction.
     */
    private String userCode;

    private String tenantCode;

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
