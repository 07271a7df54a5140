package cn.com.qj.bff.domain.st;

/**
 * A StSalefeeplanDomain as answered by the st centre.
 */
public class StSalefeeplanReDomain extends StSalefeeplanDomain {
}
