/*
 * Forwards plan calls to the st centre: the write calls return the centre's reply as it is, and
 * the read calls bind its data to StSalefeeplanReDomain. Beans and lists go as JSON text; ids go
 * as values that the sender converts to JSON.
 */
package cn.com.qj.bff.service.st;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.st.StSalefeeplanDomain;
import cn.com.qj.bff.domain.st.StSalefeeplanReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 销售费用控制执行计划: each method forwards one call to the st centre.
 */
@Repository
public class StSalefeeplanService extends SupperFacade {

    /**
     * The reply is null when the HTTP call fails with RestClientException; a refusal by the centre
     * comes back as a reply with success false and its msg.
     */
    public HtmlJsonReBean saveSalefeeplan(StSalefeeplanDomain stSalefeeplanDomain) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salefeeplan.saveSalefeeplan");
        pmap.putParamToJson("stSalefeeplanDomain", stSalefeeplanDomain);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * The whole list goes as one JSON array in a single field, so the batch is a single call.
     */
    public HtmlJsonReBean saveSalefeeplanBatch(List<StSalefeeplanDomain> stSalefeeplanDomainList) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salefeeplan.saveSalefeeplanBatch");
        pmap.putParamToJson("stSalefeeplanDomainList", stSalefeeplanDomainList);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * Null when the call fails, when the centre answers a failure, or when the answer has no data.
     */
    public StSalefeeplanReDomain getSalefeeplan(Integer salefeeplanId) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salefeeplan.getSalefeeplan");
        pmap.putParam("salefeeplanId", salefeeplanId);
        return htmlIBaseService.senReObject(pmap, StSalefeeplanReDomain.class);
    }

    public HtmlJsonReBean updateSalefeeplan(StSalefeeplanDomain stSalefeeplanDomain) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salefeeplan.updateSalefeeplan");
        pmap.putParamToJson("stSalefeeplanDomain", stSalefeeplanDomain);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * The Integer id is not a String, so the sender writes it into the form as JSON text.
     */
    public HtmlJsonReBean deleteSalefeeplan(Integer salefeeplanId) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salefeeplan.deleteSalefeeplan");
        pmap.putParam("salefeeplanId", salefeeplanId);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    public SupQueryResult<StSalefeeplanReDomain> querySalefeeplanPage(Map<String, Object> map) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salefeeplan.querySalefeeplanPage");
        pmap.putParamToJson("map", map);
        return htmlIBaseService.sendReSupObject(pmap, StSalefeeplanReDomain.class);
    }
}
