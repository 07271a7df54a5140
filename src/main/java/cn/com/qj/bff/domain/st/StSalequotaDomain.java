/*
 * A quota amount for one member code over a start-to-end period. StSalequotaService queries these
 * by period and member, then sums salequotaNums to cap a contract's money.
 */
package cn.com.qj.bff.domain.st;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 商品限额: a member's or department's quota for a period.
 */
public class StSalequotaDomain {

    /**
     * Boxed, so null until saved; getSalequota, updateSalequotaState and deleteSalequota take this
     * id.
     */
    private Integer salequotaId;

    private String salequotaCode;

    private String departCode;

    /** 限额 */
    private BigDecimal salequotaNums;

    private Date salequotaStart;

    private Date salequotaEnd;

    /** 会员代码 */
    private String userCode;

    private String userName;

    private String tenantCode;

    private Integer dataState;

    public Integer getSalequotaId() {
        return salequotaId;
    }

    public void setSalequotaId(Integer salequotaId) {
        this.salequotaId = salequotaId;
    }

    public String getSalequotaCode() {
        return salequotaCode;
    }

    public void setSalequotaCode(String salequotaCode) {
        this.salequotaCode = salequotaCode;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    /**
     * makeSalequota adds this up over the member's current quotas and skips a null, so a null
     * amount counts as 0.
     */
    public BigDecimal getSalequotaNums() {
        return salequotaNums;
    }

    public void setSalequotaNums(BigDecimal salequotaNums) {
        this.salequotaNums = salequotaNums;
    }

    /**
     * salequotaStart and salequotaEnd are the bounds that the current-quota and ended-quota
     * queries test against the present moment.
     */
    public Date getSalequotaStart() {
        return salequotaStart;
    }

    public void setSalequotaStart(Date salequotaStart) {
        this.salequotaStart = salequotaStart;
    }

    public Date getSalequotaEnd() {
        return salequotaEnd;
    }

    public void setSalequotaEnd(Date salequotaEnd) {
        this.salequotaEnd = salequotaEnd;
    }

    /**
     * In the member's quota queries, this is matched against the session's userPcode, not its
     * userCode.
     */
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
