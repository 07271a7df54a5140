/*
 * A department bound from the org centre's page answer by OrgDepartService.queryDepartPage; a
 * plain bean with a getter and setter per field.
 */
package cn.com.qj.bff.domain.org;

/**
 * A department as the org centre answers it.
 */
public class OrgDepartReDomain {

    /**
     * A child department's departPcode holds this code, and that is how the department tree is
     * linked.
     */
    private String departCode;

    /** 上级部门代码, -1 at the first level */
    private String departPcode;

    private String departName;

    /** 1 on a leaf organisation */
    private String departOrgin;

    private String companyCode;

    private String tenantCode;

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public String getDepartPcode() {
        return departPcode;
    }

    public void setDepartPcode(String departPcode) {
        this.departPcode = departPcode;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    /**
     * departOrgin is a String, so compare it with the text "1", not with a number.
     */
    public String getDepartOrgin() {
        return departOrgin;
    }

    public void setDepartOrgin(String departOrgin) {
        this.departOrgin = departOrgin;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
