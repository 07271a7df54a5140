/*
 * Forwards quota calls to the st centre and builds the member's quota check on top of them.
 * makeUserStSalequota and makeUserStSalequotaToInvalid each put period filters into a fresh map.
 * queryUserSalequota then adds the member and tenant and turns the page into a plain list.
 * makeSalequota reads a contract's money from JSON, sums the member's current quotas and answers
 * with a success or a failure bean.
 */
package cn.com.qj.bff.service.st;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.st.StSalequotaDomain;
import cn.com.qj.bff.domain.st.StSalequotaReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 商品限额: the calls to the st centre, and the member's quota checks made from them.
 */
@Repository
public class StSalequotaService extends SupperFacade {

    public HtmlJsonReBean saveSalequota(StSalequotaDomain stSalequotaDomain) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salequota.saveSalequota");
        pmap.putParamToJson("stSalequotaDomain", stSalequotaDomain);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    public StSalequotaReDomain getSalequota(Integer salequotaId) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salequota.getSalequota");
        pmap.putParam("salequotaId", salequotaId);
        return htmlIBaseService.senReObject(pmap, StSalequotaReDomain.class);
    }

    public HtmlJsonReBean updateSalequota(StSalequotaDomain stSalequotaDomain) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salequota.updateSalequota");
        pmap.putParamToJson("stSalequotaDomain", stSalequotaDomain);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * Sends the new state and the expected old state beside the id, and sends the extra map as
     * JSON text; what happens when the stored state differs from oldDataState is decided by the
     * centre.
     */
    public HtmlJsonReBean updateSalequotaState(Integer salequotaId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salequota.updateSalequotaState");
        pmap.putParam("salequotaId", salequotaId);
        pmap.putParam("dataState", dataState);
        pmap.putParam("oldDataState", oldDataState);
        pmap.putParamToJson("map", map);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    public HtmlJsonReBean deleteSalequota(Integer salequotaId) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salequota.deleteSalequota");
        pmap.putParam("salequotaId", salequotaId);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * Deletes by business code within a tenant rather than by the numeric id.
     */
    public HtmlJsonReBean deleteSalequotaByCode(String tenantCode, String salequotaCode) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salequota.deleteSalequotaByCode");
        pmap.putParam("tenantCode", tenantCode);
        pmap.putParam("salequotaCode", salequotaCode);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    public SupQueryResult<StSalequotaReDomain> querySalequotaPage(Map<String, Object> map) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salequota.querySalequotaPage");
        pmap.putParamToJson("map", map);
        return htmlIBaseService.sendReSupObject(pmap, StSalequotaReDomain.class);
    }

    /**
     * The signed-in member's quotas in the tenant whose period holds the present moment. A quota
     * carries no channel, so the channel is not a filter.
     */
    public List<StSalequotaDomain> makeUserStSalequota(UserSession userSession, String channelCode, String tenantCode) {
        // One Date serves both bounds, so the start and end tests compare against the same
        // instant.
        Date now = new Date();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("salequotaStartQend", now);
        map.put("salequotaEndQstart", now);
        return queryUserSalequota(userSession, tenantCode, map);
    }

    /**
     * The signed-in member's quotas in the tenant whose period has ended.
     */
    public List<StSalequotaDomain> makeUserStSalequotaToInvalid(UserSession userSession, String channelCode, String tenantCode) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("salequotaEndQend", new Date());
        return queryUserSalequota(userSession, tenantCode, map);
    }

    private List<StSalequotaDomain> queryUserSalequota(UserSession userSession, String tenantCode, Map<String, Object> map) {
        // A quota stores a member code, so the filter takes the session's userPcode. This writes
        // into the caller's map, and a null userSession throws NullPointerException here.
        map.put("userCode", userSession.getUserPcode());
        // A null tenantCode is still put into the map, as null.
        map.put("tenantCode", tenantCode);
        SupQueryResult<StSalequotaReDomain> supQueryResult = querySalequotaPage(map);
        List<StSalequotaDomain> list = new ArrayList<StSalequotaDomain>();
        // A failed call gives a null page; turning it into an empty list means callers never see
        // null.
        if (null != supQueryResult && null != supQueryResult.getList()) {
            list.addAll(supQueryResult.getList());
        }
        return list;
    }

    /**
     * Checks a contract's contractMoney against the sum of the member's current quotas.
     *
     * @param json the contract's JSON text
     */
    public HtmlJsonReBean makeSalequota(String json, UserSession userSession) {
        // The contract is read as a generic map, and only its contractMoney entry is used.
        Map<?, ?> contract = JsonUtil.buildNormalBinder().getJsonToObject(json, Map.class);
        if (null == contract || null == contract.get("contractMoney")) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "合同信息有误");
        }
        // String.valueOf turns a JSON number or text alike into text, so 1200.5 becomes "1200.5";
        // text that is not a number makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal contractMoney = new BigDecimal(String.valueOf(contract.get("contractMoney")));
        // No channel or tenant is passed, so tenantCode goes to the query as null.
        List<StSalequotaDomain> quotaList = makeUserStSalequota(userSession, null, null);
        // No current quota means no cap, and the answer is a success; a failed quota query also
        // arrives here as an empty list.
        if (quotaList.isEmpty()) {
            return new HtmlJsonReBean();
        }
        BigDecimal quota = BigDecimal.ZERO;
        // Worked example: quotas of 500, 300 and one null sum to 800.
        for (StSalequotaDomain stSalequotaDomain : quotaList) {
            if (null != stSalequotaDomain.getSalequotaNums()) {
                quota = quota.add(stSalequotaDomain.getSalequotaNums());
            }
        }
        // compareTo ignores scale, so a contract of 800.00 against a sum of 800 passes, and only
        // 800.01 or more fails.
        if (contractMoney.compareTo(quota) > 0) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "超出商品限额");
        }
        return new HtmlJsonReBean();
    }
}
