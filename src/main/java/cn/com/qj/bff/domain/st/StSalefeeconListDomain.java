/*
 * A fee-control row for one department under a company's fee control, bound from and sent to the
 * st centre as JSON. StSalefeeconListReDomain extends it with the used and remaining amounts the
 * centre answers. Rows nest through salefeeconListPcode, and each row points at its company
 * control through salefeeconCode.
 */
package cn.com.qj.bff.domain.st;

import java.math.BigDecimal;

/**
 * 销售费用下级控制明细: a department's share of the company's fee control.
 */
public class StSalefeeconListDomain {

    /**
     * Boxed, so a row that has not been saved yet has a null id rather than 0.
     */
    private Integer salefeeconListId;

    /**
     * A child row's salefeeconListPcode holds this code.
     */
    private String salefeeconListCode;

    /** 上级明细代码, -1 at the first level */
    private String salefeeconListPcode;

    /** 公司费控代码 */
    private String salefeeconCode;

    /**
     * departName is a copy stored beside this code; setting one leaves the other as it was.
     */
    private String departCode;

    private String departName;

    /** 费控比例 (%) */
    private BigDecimal salefeeconWeight;

    /** 额度 */
    private BigDecimal salefeeconNuma;

    /** 拟定方案额度 */
    private BigDecimal salefeeconNumf;

    private String companyCode;

    private String companyShortname;

    private String channelCode;

    private String tenantCode;

    private String userCode;

    private String userName;

    private Integer dataState;

    public Integer getSalefeeconListId() {
        return salefeeconListId;
    }

    public void setSalefeeconListId(Integer salefeeconListId) {
        this.salefeeconListId = salefeeconListId;
    }

    public String getSalefeeconListCode() {
        return salefeeconListCode;
    }

    public void setSalefeeconListCode(String salefeeconListCode) {
        this.salefeeconListCode = salefeeconListCode;
    }

    /**
     * The value is a String, so compare it with the text "-1" to find first-level rows, not with a
     * number.
     */
    public String getSalefeeconListPcode() {
        return salefeeconListPcode;
    }

    public void setSalefeeconListPcode(String salefeeconListPcode) {
        this.salefeeconListPcode = salefeeconListPcode;
    }

    public String getSalefeeconCode() {
        return salefeeconCode;
    }

    public void setSalefeeconCode(String salefeeconCode) {
        this.salefeeconCode = salefeeconCode;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    /**
     * A percentage, so 25 means a quarter; BigDecimal keeps the value exact.
     */
    public BigDecimal getSalefeeconWeight() {
        return salefeeconWeight;
    }

    public void setSalefeeconWeight(BigDecimal salefeeconWeight) {
        this.salefeeconWeight = salefeeconWeight;
    }

    /**
     * Amounts are BigDecimal, so compare them with compareTo: equals also weighs scale and finds
     * 100.0 and 100.00 unequal.
     */
    public BigDecimal getSalefeeconNuma() {
        return salefeeconNuma;
    }

    public void setSalefeeconNuma(BigDecimal salefeeconNuma) {
        this.salefeeconNuma = salefeeconNuma;
    }

    public BigDecimal getSalefeeconNumf() {
        return salefeeconNumf;
    }

    public void setSalefeeconNumf(BigDecimal salefeeconNumf) {
        this.salefeeconNumf = salefeeconNumf;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyShortname() {
        return companyShortname;
    }

    public void setCompanyShortname(String companyShortname) {
        this.companyShortname = companyShortname;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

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

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }
}
