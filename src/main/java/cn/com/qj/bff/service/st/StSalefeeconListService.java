/*
 * A client for remote sale-fee list operations. Each method builds a PostParamMap keyed by an
 * operation name under "st.salefeeconList.", adds its arguments, and sends it through the
 * inherited htmlIBaseService. Most calls return a generic HtmlJsonReBean, while the single-record
 * read and the paged query ask the send call for typed results. The class keeps no state of its
 * own, so the methods can be called in any order.
 */
package cn.com.qj.bff.service.st;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.st.StSalefeeconListDomain;
import cn.com.qj.bff.domain.st.StSalefeeconListReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring bean so other components can have it injected instead of building it
 * themselves.
 */
@Repository
public class StSalefeeconListService extends SupperFacade {
	
    public HtmlJsonReBean saveSalefeeconList(StSalefeeconListDomain stSalefeeconListDomain) {
        // The string passed to the constructor selects the remote operation, and the parameter
        // names put below are the keys that operation receives.
        PostParamMap<String ,Object> pmap = new PostParamMap<String ,Object>("st.salefeeconList.saveSalefeeconList");
        pmap.putParam("stSalefeeconListDomain", stSalefeeconListDomain);
        return htmlIBaseService.sendMesReBean(pmap);
	}
    public HtmlJsonReBean saveSalefeeconListBatch(List<StSalefeeconListDomain> stSalefeeconListDomainList) {
        PostParamMap<String ,Object> pmap = new PostParamMap<String ,Object>("st.salefeeconList.saveSalefeeconListBatch");
        // The whole list goes as one JSON parameter rather than one call per record.
        pmap.putParamToJson("stSalefeeconListDomainList", stSalefeeconListDomainList);
        return htmlIBaseService.sendMesReBean(pmap);
	}
    /**
     * Both state values go as plain parameters and the extra map goes as JSON; this method checks
     * none of them before sending.
     */
    public HtmlJsonReBean updateSalefeeconListState(Integer salefeeconListId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        PostParamMap<String ,Object> pmap = new PostParamMap<String ,Object>("st.salefeeconList.updateSalefeeconListState");
        pmap.putParam("salefeeconListId", salefeeconListId);
        pmap.putParam("dataState", dataState);
        pmap.putParam("oldDataState", oldDataState);
        pmap.putParamToJson("map", map);
        return htmlIBaseService.sendMesReBean(pmap);
	}
    /**
     * Targets a record by tenantCode plus salefeeconListCode instead of the integer id, with the
     * same state parameters as the id-based variant.
     */
    public HtmlJsonReBean updateSalefeeconListStateByCode(String tenantCode, String salefeeconListCode, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        PostParamMap<String ,Object> pmap = new PostParamMap<String ,Object>("st.salefeeconList.updateSalefeeconListStateByCode");
        pmap.putParam("tenantCode", tenantCode);
        pmap.putParam("salefeeconListCode", salefeeconListCode);
        pmap.putParam("dataState", dataState);
        pmap.putParam("oldDataState", oldDataState);
        pmap.putParamToJson("map", map);
        return htmlIBaseService.sendMesReBean(pmap);
	}
    public HtmlJsonReBean updateSalefeeconList(StSalefeeconListDomain stSalefeeconListDomain) {
        PostParamMap<String ,Object> pmap = new PostParamMap<String ,Object>("st.salefeeconList.updateSalefeeconList");
        // Unlike saveSalefeeconList, which adds the domain with putParam, this call adds it with
        // putParamToJson.
        pmap.putParamToJson("stSalefeeconListDomain", stSalefeeconListDomain);
        return htmlIBaseService.sendMesReBean(pmap);
	}
    /**
     * The reply is converted to StSalefeeconListReDomain by the send call.
     */
    public StSalefeeconListReDomain getSalefeeconList(Integer salefeeconListId) {
        PostParamMap<String ,Object> pmap = new PostParamMap<String ,Object>("st.salefeeconList.getSalefeeconList");
        // The id is added with putParamToJson here, while deleteSalefeeconList adds its id with
        // putParam.
        pmap.putParamToJson("salefeeconListId", salefeeconListId);
        return htmlIBaseService.senReObject(pmap, StSalefeeconListReDomain.class);
	}
    public HtmlJsonReBean deleteSalefeeconList(Integer salefeeconListId) {
        PostParamMap<String ,Object> pmap = new PostParamMap<String ,Object>("st.salefeeconList.deleteSalefeeconList");
        pmap.putParam("salefeeconListId", salefeeconListId);
        return htmlIBaseService.sendMesReBean(pmap);
	}
    /**
     * The filter map is sent as JSON, and the reply comes back as a SupQueryResult of
     * StSalefeeconListReDomain rows rather than a raw HtmlJsonReBean.
     */
    public SupQueryResult<StSalefeeconListReDomain> querySalefeeconListPage(Map<String, Object> map) {
        PostParamMap<String ,Object> pmap = new PostParamMap<String ,Object>("st.salefeeconList.querySalefeeconListPage");
        pmap.putParamToJson("map", map);
        return htmlIBaseService.sendReSupObject(pmap, StSalefeeconListReDomain.class);
	}
	/**
	 * The code-based lookup returns a generic HtmlJsonReBean, not the typed domain that
	 * getSalefeeconList gives, so callers must read the record out of the bean.
	 */
	public HtmlJsonReBean getSalefeeconListByCode(String tenantCode, String salefeeconListCode) {
        PostParamMap<String ,Object> pmap = new PostParamMap<String ,Object>("st.salefeeconList.getSalefeeconListByCode");
        pmap.putParam("tenantCode", tenantCode);
        pmap.putParam("salefeeconListCode", salefeeconListCode);
        return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Removes by tenantCode and salefeeconListCode; the result reports the outcome in the same
	 * bean form as the id-based delete.
	 */
	public HtmlJsonReBean deleteSalefeeconListByCode(String tenantCode, String salefeeconListCode) {
        PostParamMap<String ,Object> pmap = new PostParamMap<String ,Object>("st.salefeeconList.deleteSalefeeconListByCode");
        pmap.putParam("tenantCode", tenantCode);
        pmap.putParam("salefeeconListCode", salefeeconListCode);
        return htmlIBaseService.sendMesReBean(pmap);
	}

}
