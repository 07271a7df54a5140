/*
 * A company record bound from the org centre's JSON by OrgCompanyService.getCompanyByCode; a plain
 * bean with a getter and setter per field.
 */
package cn.com.qj.bff.domain.org;

/**
 * A company as the org centre answers it.
 */
public class OrgCompanyReDomain {

    /**
     * Together with tenantCode, this is the key that getCompanyByCode looks a company up by.
     */
    private String companyCode;

    private String companyName;

    private String tenantCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
