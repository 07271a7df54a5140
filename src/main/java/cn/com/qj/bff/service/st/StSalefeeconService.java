/*
 * Pages the companies' monthly fee controls from the st centre.
 */
package cn.com.qj.bff.service.st;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.st.StSalefeeconReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 销售费用控制: the companies' fee controls, read from the st centre.
 */
@Repository
public class StSalefeeconService extends SupperFacade {

    /**
     * The filter map is sent as JSON text in the field map. The answer's data must hold list and
     * total, and a failed call or a failure answer gives null.
     */
    public SupQueryResult<StSalefeeconReDomain> querySalefeeconPage(Map<String, Object> map) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salefeecon.querySalefeeconPage");
        pmap.putParamToJson("map", map);
        return htmlIBaseService.sendReSupObject(pmap, StSalefeeconReDomain.class);
    }
}
