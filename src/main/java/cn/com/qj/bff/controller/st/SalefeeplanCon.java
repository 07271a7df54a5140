/*
 * Spring MVC endpoints under /web/st/salefeeplanCon take JSON or id parameters for sales fee
 * control plans, add request context to the parsed domains and pass them to StSalefeeplanService,
 * returning its result unchanged. Save and batch save fill in the tenant, the channel and the
 * session user's code and name before the service call, while update fills in only tenant and
 * channel. Batch save first queries existing plans for the submitted departments and refuses the
 * whole batch if any come back. The page query adds order and fuzzy flags to the parameter map
 * built from the request.
 */
package cn.com.qj.bff.controller.st;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.st.StSalefeeplanDomain;
import cn.com.qj.bff.domain.st.StSalefeeplanReDomain;
import cn.com.qj.bff.interceptor.service.BaseInterUtil;
import cn.com.qj.bff.service.st.StSalefeeplanService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/st/salefeeplanCon", name = "销售费用控制执行计划")
public class SalefeeplanCon extends SpringmvcController {

    /**
     * Prefix for log keys. Each handler appends its own suffix, such as .saveSalefeeplan.
     */
    private static String CODE = "st.salefeeplanCon.con";

    @Autowired
    private StSalefeeplanService stSalefeeplanService;

    @Override
    protected String getContext() {
        return "salefeeplanCon";
    }

    /**
     * 增加销售费用控制执行计划
     *
     * @param request
     * @param param
     * @return
     */
    @RequestMapping(value = "saveSalefeecon.json", name = "增加销售费用控制执行计划")
    @ResponseBody
    public HtmlJsonReBean saveSalefeeplan(HttpServletRequest request, String param) {
        // Null or empty JSON is rejected before parsing, so the binder never receives a missing
        // body.
        if (StringUtils.isEmpty(param)) {
            logger.error(CODE + ".saveSalefeeplan", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数不能为空");
        }
        // The non-default binder maps the JSON object onto the domain. The tenant, channel and
        // user fields set below overwrite whatever the client sent for them.
        StSalefeeplanDomain stSalefeeplanDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(param, StSalefeeplanDomain.class);
        stSalefeeplanDomain.setTenantCode(this.getTenantCode(request));
        stSalefeeplanDomain.setChannelCode(BaseInterUtil.getChannelCode(request));
        UserSession userSession = this.getUserSession(request);

        stSalefeeplanDomain.setUserCode(userSession.getUserCode());

        stSalefeeplanDomain.setUserName(userSession.getUserName());

        return stSalefeeplanService.saveSalefeeplan(stSalefeeplanDomain);
    }


    @RequestMapping(value = "saveSalefeeplanBatch.json", name = "批量增加销售费用控制执行计划")
    @ResponseBody
    public HtmlJsonReBean saveSalefeeplanBatch(HttpServletRequest request, String param) {
        if (StringUtils.isEmpty(param)) {
            logger.error(CODE + ".saveSalefeeplan", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数不能为空");
        }
        List<StSalefeeplanDomain> stSalefeeplanDomainList = JsonUtil.buildNonDefaultBinder().getJsonToList(param, StSalefeeplanDomain.class);
        // Every element gets the same tenant, channel and session user, read from the same request
        // on each pass.
        for (StSalefeeplanDomain stSalefeeplanDomain : stSalefeeplanDomainList) {
            stSalefeeplanDomain.setTenantCode(this.getTenantCode(request));
            stSalefeeplanDomain.setChannelCode(BaseInterUtil.getChannelCode(request));
            UserSession userSession = this.getUserSession(request);
            stSalefeeplanDomain.setUserCode(userSession.getUserCode());
            stSalefeeplanDomain.setUserName(userSession.getUserName());
        }
        // Department codes are joined into one comma string and sent as a single departCode value.
        // For example, plans for D01 and D02 give "D01,D02", and a plan with no departCode
        // contributes the text "null".
        String sqlDepartCode = stSalefeeplanDomainList.stream().map(u -> u.getDepartCode()).collect(Collectors.joining(","));
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("departCode", sqlDepartCode);
        SupQueryResult<StSalefeeplanReDomain> salefeeplanReDomainSupQueryResult = stSalefeeplanService.querySalefeeplanPage(paramMap);
        // Any existing plan found blocks the whole batch. The error lists those plans' department
        // names joined by commas, and none of the submitted plans are saved.
        if (salefeeplanReDomainSupQueryResult != null && CollectionUtils.isNotEmpty(salefeeplanReDomainSupQueryResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "组织名称" + salefeeplanReDomainSupQueryResult.getList().stream().map(u -> u.getDepartName()).collect(Collectors.joining(",")) + "已存在");
        }
        return stSalefeeplanService.saveSalefeeplanBatch(stSalefeeplanDomainList);
    }
    /**
     * 获取销售费用控制执行计划信息
     *
     * @param salefeeplanId
     * @return
     */
    @RequestMapping(value = "getSalefeeplan.json", name = "获取销售费用控制执行计划")
    @ResponseBody
    public StSalefeeplanReDomain getSalefeeplan(Integer salefeeplanId) {
        // A missing id returns null instead of an error bean, unlike the other handlers.
        if (StringUtils.isBlank(salefeeplanId)) {
            logger.error(CODE + ".getSalefeeplan", "param is null");
            return null;
        }
        return stSalefeeplanService.getSalefeeplan(salefeeplanId);
    }

    /**
     * 更新销售费用控制执行计划
     *
     * @param request
     * @param param
     * @return
     */
    @RequestMapping(value = "updateSalefeeplan.json", name = "更新销售费用控制执行计划")
    @ResponseBody
    public HtmlJsonReBean updateSalefeeplan(HttpServletRequest request, String param) {
        if (StringUtils.isEmpty(param)) {
            logger.error(CODE + ".updateSalefeeplan", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数不能为空");
        }
        // Unlike save, update sets only tenant and channel. User code and name stay as they were
        // parsed from the JSON.
        StSalefeeplanDomain stSalefeeplanDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(param, StSalefeeplanDomain.class);
        stSalefeeplanDomain.setTenantCode(this.getTenantCode(request));
        stSalefeeplanDomain.setChannelCode(BaseInterUtil.getChannelCode(request));
        return stSalefeeplanService.updateSalefeeplan(stSalefeeplanDomain);
    }

    /**
     * 删除销售费用控制执行计划
     *
     * @param salefeeplanId
     * @return
     */
    @RequestMapping(value = "deleteSalefeeplan.json", name = "删除销售费用控制执行计划")
    @ResponseBody
    public HtmlJsonReBean deleteSalefeeplan(Integer salefeeplanId) {
        if (StringUtils.isBlank(salefeeplanId)) {
            logger.error(CODE + ".deleteSalefeecon", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数不能为空");
        }
        return stSalefeeplanService.deleteSalefeeplan(salefeeplanId);
    }

    /**
     * 查询销售费用控制执行计划分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "querySalefeeplanPage.json", name = "查询销售费用控制执行计划分页列表")
    @ResponseBody
    public SupQueryResult<StSalefeeplanReDomain> querySalefeeplanPage(HttpServletRequest request) {
        Map<String, Object> paramMap = assemMapParam(request);
        // When assemMapParam yields null, no flags are added and the null map reaches the service
        // as is.
        if(null != paramMap){
            paramMap.put("order", true);
            paramMap.put("fuzzy", true);
        }
        return stSalefeeplanService.querySalefeeplanPage(paramMap);
    }

}
