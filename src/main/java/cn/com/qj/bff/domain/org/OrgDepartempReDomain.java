/*
 * Links one employee to one department by their codes; rows come from
 * OrgDepartService.queryDepartempPage.
 */
package cn.com.qj.bff.domain.org;

/**
 * An employee's place in a department.
 */
public class OrgDepartempReDomain {

    /**
     * The code of this link row itself, separate from both codes it joins.
     */
    private String departempCode;

    private String departCode;

    private String employeeCode;

    private String tenantCode;

    public String getDepartempCode() {
        return departempCode;
    }

    public void setDepartempCode(String departempCode) {
        this.departempCode = departempCode;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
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
