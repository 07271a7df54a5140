/*
 * Fetches one user of a tenant by user code with a single remote call, um.user.getUserByCode,
 * sending both parameters by name and reading the answer into a UmUserReDomainBean.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;

import org.springframework.stereotype.Repository;

/**
 * Users, read from the um centre.
 */
@Repository
public class UserService extends SupperFacade {

    public UmUserReDomainBean getUserByCode(String userCode, String tenantCode) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.getUserByCode");
        pmap.putParam("userCode", userCode);
        pmap.putParam("tenantCode", tenantCode);
        return htmlIBaseService.senReObject(pmap, UmUserReDomainBean.class);
    }
}
