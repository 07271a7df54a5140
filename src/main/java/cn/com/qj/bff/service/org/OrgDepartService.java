/*
 * Pages departments and department-employee links from the org centre; each method sends its
 * filter map as one JSON field named map.
 */
package cn.com.qj.bff.service.org;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.org.OrgDepartReDomain;
import cn.com.qj.bff.domain.org.OrgDepartempReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Departments and the employees' places in them, read from the org centre.
 */
@Repository
public class OrgDepartService extends SupperFacade {

    /**
     * putParamToJson turns the whole filter map into JSON text at once, so the sender passes it on
     * as the string it already is. The page is null when the call fails or the centre answers a
     * failure, so check for null before reading its list.
     */
    public SupQueryResult<OrgDepartReDomain> queryDepartPage(Map<String, Object> map) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("org.depart.queryDepartPage");
        pmap.putParamToJson("map", map);
        return htmlIBaseService.sendReSupObject(pmap, OrgDepartReDomain.class);
    }

    public SupQueryResult<OrgDepartempReDomain> queryDepartempPage(Map<String, Object> map) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("org.departemp.queryDepartempPage");
        pmap.putParamToJson("map", map);
        return htmlIBaseService.sendReSupObject(pmap, OrgDepartempReDomain.class);
    }
}
