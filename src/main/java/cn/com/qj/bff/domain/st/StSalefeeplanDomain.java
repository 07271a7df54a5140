/*
 * A department's fee plan over a start-to-end period, sent as JSON by StSalefeeplanService's save,
 * batch-save and update calls. StSalefeeplanReDomain adds nothing to it and is the type that
 * answers bind to.
 */
package cn.com.qj.bff.domain.st;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 销售费用控制执行计划: a department's fee plan for a period.
 */
public class StSalefeeplanDomain {

    /**
     * Boxed, so it is null until the plan is saved; getSalefeeplan and deleteSalefeeplan take this
     * id.
     */
    private Integer salefeeplanId;

    private String salefeeplanCode;

    private String departCode;

    private String departName;

    /** 已用额度: the plan's amount */
    private BigDecimal salefeeconNumu;

    /** 计划开始时间 */
    private Date salefeeconStart;

    /** 计划结束时间 */
    private Date salefeeconEnd;

    private String channelCode;

    private String tenantCode;

    private String userCode;

    private String userName;

    private Integer dataState;

    public Integer getSalefeeplanId() {
        return salefeeplanId;
    }

    public void setSalefeeplanId(Integer salefeeplanId) {
        this.salefeeplanId = salefeeplanId;
    }

    public String getSalefeeplanCode() {
        return salefeeplanCode;
    }

    public void setSalefeeplanCode(String salefeeplanCode) {
        this.salefeeplanCode = salefeeplanCode;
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
     * BigDecimal, so compare it with compareTo: 50.0 and 50.00 are equal by compareTo but not by
     * equals.
     */
    public BigDecimal getSalefeeconNumu() {
        return salefeeconNumu;
    }

    public void setSalefeeconNumu(BigDecimal salefeeconNumu) {
        this.salefeeconNumu = salefeeconNumu;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object changes the
     * plan.
     */
    public Date getSalefeeconStart() {
        return salefeeconStart;
    }

    /**
     * Stores the given Date itself, so a caller that later changes that object changes the plan
     * too.
     */
    public void setSalefeeconStart(Date salefeeconStart) {
        this.salefeeconStart = salefeeconStart;
    }

    public Date getSalefeeconEnd() {
        return salefeeconEnd;
    }

    public void setSalefeeconEnd(Date salefeeconEnd) {
        this.salefeeconEnd = salefeeconEnd;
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
