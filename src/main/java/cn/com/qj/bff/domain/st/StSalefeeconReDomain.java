/*
 * A company's monthly fee control, bound from StSalefeeconService.querySalefeeconPage answers; a
 * plain bean with a getter and setter per field.
 */
package cn.com.qj.bff.domain.st;

import java.math.BigDecimal;

/**
 * 销售费用控制: a company's monthly fee budget.
 */
public class StSalefeeconReDomain {

    /**
     * Boxed, so a control that has not been saved has a null id rather than 0.
     */
    private Integer salefeeconId;

    /**
     * Fee-control rows of type StSalefeeconListDomain point back at this control through their own
     * salefeeconCode.
     */
    private String salefeeconCode;

    private String companyCode;

    /** 月总额度 */
    private BigDecimal salefeeconMonthNuma;

    /** 月拟定方案额度 */
    private BigDecimal salefeeconMonthNumf;

    private String tenantCode;

    private Integer dataState;

    public Integer getSalefeeconId() {
        return salefeeconId;
    }

    public void setSalefeeconId(Integer salefeeconId) {
        this.salefeeconId = salefeeconId;
    }

    public String getSalefeeconCode() {
        return salefeeconCode;
    }

    public void setSalefeeconCode(String salefeeconCode) {
        this.salefeeconCode = salefeeconCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * The monthly amounts are BigDecimal, so sums and comparisons stay exact; compare them with
     * compareTo, because equals also weighs scale.
     */
    public BigDecimal getSalefeeconMonthNuma() {
        return salefeeconMonthNuma;
    }

    public void setSalefeeconMonthNuma(BigDecimal salefeeconMonthNuma) {
        this.salefeeconMonthNuma = salefeeconMonthNuma;
    }

    public BigDecimal getSalefeeconMonthNumf() {
        return salefeeconMonthNumf;
    }

    public void setSalefeeconMonthNumf(BigDecimal salefeeconMonthNumf) {
        this.salefeeconMonthNumf = salefeeconMonthNumf;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }
}
