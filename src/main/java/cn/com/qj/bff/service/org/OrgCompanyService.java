/*
 * Looks up one company by tenant code and company code through the shared sender.
 */
package cn.com.qj.bff.service.org;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.org.OrgCompanyReDomain;

import org.springframework.stereotype.Repository;

/**
 * Companies, read from the org centre.
 */
@Repository
public class OrgCompanyService extends SupperFacade {

    /**
     * Both codes go as plain form fields. The answer is null when the call fails, when the centre
     * answers a failure, or when the answer carries no data.
     */
    public OrgCompanyReDomain getCompanyByCode(String tenantCode, String companyCode) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("org.company.getCompanyByCode");
        pmap.putParam("tenantCode", tenantCode);
        pmap.putParam("companyCode", companyCode);
        return htmlIBaseService.senReObject(pmap, OrgCompanyReDomain.class);
    }
}
