package cn.com.qj.bff.domain.st;

/**
 * A StSalequotaDomain as answered by the st centre.
 */
public class StSalequotaReDomain extends StSalequotaDomain {
}
