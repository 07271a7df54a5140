package cn.com.qj.bff.domain.st;

import java.math.BigDecimal;

/**
 * A fee control row as answered, with its used and remaining amounts.
 */
public class StSalefeeconListReDomain extends StSalefeeconListDomain {

    /** 已用额度 */
    private BigDecimal salefeeconNumu;

    /** 剩余额度 */
    private BigDecimal salefeeconNums;

    /**
     * Only answers carry the used and remaining amounts. StSalefeeconListDomain, the base class,
     * has neither.
     */
    public BigDecimal getSalefeeconNumu() {
        return salefeeconNumu;
    }

    public void setSalefeeconNumu(BigDecimal salefeeconNumu) {
        this.salefeeconNumu = salefeeconNumu;
    }

    public BigDecimal getSalefeeconNums() {
        return salefeeconNums;
    }

    public void setSalefeeconNums(BigDecimal salefeeconNums) {
        this.salefeeconNums = salefeeconNums;
    }
}
