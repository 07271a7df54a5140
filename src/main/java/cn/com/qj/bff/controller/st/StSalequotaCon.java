/*
 * Spring MVC endpoints under /web/st/stSalequota manage product quota records. Most are thin
 * wrappers that parse JSON or ids, add tenant and session user data, and delegate to
 * StSalequotaService. Batch save and batch delete loop over single-item service calls and return
 * the first failing result, or the last success. Quota checks and per-user quota lists pass the
 * raw JSON, or the session, channel and tenant, straight to the service. The employee quota lookup
 * chains three services: it resolves the session user to an employee code, resolves that employee
 * to exactly one department, then reads the single quota matching the current time for that
 * department and returns its amount as text.
 */
package cn.com.qj.bff.controller.st;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.org.OrgDepartempReDomain;
import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;
import cn.com.qj.bff.domain.st.StSalequotaDomain;
import cn.com.qj.bff.domain.st.StSalequotaReDomain;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.service.org.OrgDepartService;
import cn.com.qj.bff.service.org.OrgEmployeeService;
import cn.com.qj.bff.service.st.StSalequotaService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.EmptyUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 商品限额信息
 */
@Controller
@RequestMapping(value = "/web/st/stSalequota", name = "商品限额")
public class StSalequotaCon extends SpringmvcController {

    /**
     * Prefix for log keys. Handlers append a method suffix to it.
     */
    private static String CODE = "st.stSalequota.con";


    @Autowired
    private StSalequotaService stSalequotaService;
    @Autowired
    private OrgEmployeeService orgEmployeeService;
    @Autowired
    private UserService userService;
    @Autowired
    private OrgDepartService orgDepartService;

    @Override
    protected String getContext() {
        return "stSalequota";
    }


    /**
     * 检查商品限额
     *
     * @param request
     * @param ocContractDomainJson
     * @return
     */
    @RequestMapping(value = "checkStSalequota.json", name = "检查商品限额")
    @ResponseBody
    public HtmlJsonReBean checkStSalequota(HttpServletRequest request, String ocContractDomainJson) {
        // Only null is rejected here, so an empty string reaches makeSalequota unchanged.
        if (null == ocContractDomainJson) {
            logger.error(CODE + ".checkStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = this.getUserSession(request);
        // The whole JSON string and the session go to the service, which builds the check result
        // itself.
        return stSalequotaService.makeSalequota(ocContractDomainJson, userSession);
    }

    /**
     * 获取用户商品限额
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getUserStSalequota.json", name = "获取用户商品限额")
    @ResponseBody
    public List<StSalequotaDomain> getUserStSalequota(HttpServletRequest request) {
        UserSession userSession = this.getUserSession(request);
        // Channel comes from getNowChannel and tenant from the request. Both go to the service
        // together with the session, which builds the list.
        return stSalequotaService.makeUserStSalequota(userSession, this.getNowChannel(request), this.getTenantCode(request));
    }

    /**
     * 增加商品限额
     *
     * @param request
     * @param stSalequotaDomainjson
     * @return
     */
    @RequestMapping(value = "saveStSalequota.json", name = "增加商品限额")
    @ResponseBody
    public HtmlJsonReBean saveStSalequota(HttpServletRequest request, String stSalequotaDomainjson) {
        if (null == stSalequotaDomainjson) {
            logger.error(CODE + ".saveStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The JSON is parsed with the normal binder. The user and tenant fields set next replace
        // any values the client sent.
        StSalequotaDomain stSalequotaDomain = JsonUtil.buildNormalBinder().getJsonToObject(stSalequotaDomainjson, StSalequotaDomain.class);
        UserSession userSession = this.getUserSession(request);
        // The user code is taken from the session's getUserPcode and the name from
        // getMerberCompname, not from getUserCode and getUserName as in the fee plan controller.
        stSalequotaDomain.setUserCode(userSession.getUserPcode());
        stSalequotaDomain.setUserName(userSession.getMerberCompname());
        stSalequotaDomain.setTenantCode(this.getTenantCode(request));
        return stSalequotaService.saveSalequota(stSalequotaDomain);
    }


    /**
     * 批量增加商品限额
     *
     * @param request
     * @param stSalequotaDomainjson
     * @return
     */
    @RequestMapping(value = "saveBatchStSalequota.json", name = "批量增加商品限额")
    @ResponseBody
    public HtmlJsonReBean saveBatchStSalequota(HttpServletRequest request, String stSalequotaDomainjson) {
        if (null == stSalequotaDomainjson) {
            logger.error(CODE + ".saveStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<StSalequotaDomain> stSalequotaDomainList = JsonUtil.buildNormalBinder().getJsonToList(stSalequotaDomainjson, StSalequotaDomain.class);
        // A JSON array that parses to an empty list is logged and rejected before any save.
        if (ListUtil.isEmpty(stSalequotaDomainList)) {
            logger.error(CODE + ".saveStSaleminnum.stSalequotaDomainList", JsonUtil.buildNormalBinder().toJson(stSalequotaDomainList));
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Starts as an empty bean. Because the list is non-empty, the loop always replaces it with
        // at least one service result.
        HtmlJsonReBean result = new HtmlJsonReBean();
        String tenantCode = this.getTenantCode(request);
        UserSession userSession = this.getUserSession(request);
        // Items are saved one at a time in list order, and the loop returns the first null or
        // unsuccessful result. This method does not undo items saved before that one. For example,
        // if the second of three items fails, the first stays saved and the third is never sent.
        for (StSalequotaDomain stSalequotaDomain : stSalequotaDomainList) {
            stSalequotaDomain.setTenantCode(tenantCode);
            stSalequotaDomain.setUserCode(userSession.getUserPcode());
            stSalequotaDomain.setUserName(userSession.getMerberCompname());
            result = stSalequotaService.saveSalequota(stSalequotaDomain);
            if (null == result || !result.isSuccess()) {
                return result;
            }
        }
        return result;
    }

    /**
     * 获取商品限额信息
     *
     * @param salequotaId
     * @return
     */
    @RequestMapping(value = "getStSalequota.json", name = "获取商品限额信息")
    @ResponseBody
    public StSalequotaReDomain getStSalequota(Integer salequotaId) {
        // A missing id returns null instead of an error bean.
        if (StringUtils.isBlank(salequotaId)) {
            logger.error(CODE + ".getStSalequota", "param is null");
            return null;
        }
        return stSalequotaService.getSalequota(salequotaId);
    }

    /**
     * 更新商品限额
     *
     * @param request
     * @param stSalequotaDomainjson
     * @return
     */
    @RequestMapping(value = "updateStSalequota.json", name = "更新商品限额")
    @ResponseBody
    public HtmlJsonReBean updateStSalequota(HttpServletRequest request, String stSalequotaDomainjson) {
        if (null == stSalequotaDomainjson) {
            logger.error(CODE + ".saveStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        StSalequotaDomain stSalequotaDomain = JsonUtil.buildNormalBinder().getJsonToObject(stSalequotaDomainjson, StSalequotaDomain.class);
        // Update sets only the tenant. The user code and name stay as they were parsed from the
        // JSON.
        stSalequotaDomain.setTenantCode(this.getTenantCode(request));
        return stSalequotaService.updateSalequota(stSalequotaDomain);
    }

    /**
     * 删除商品限额
     *
     * @param salequotaId
     * @return
     */
    @RequestMapping(value = "deleteStSalequota.json", name = "删除商品限额")
    @ResponseBody
    public HtmlJsonReBean deleteStSalequota(Integer salequotaId) {
        if (StringUtils.isBlank(salequotaId)) {
            logger.error(CODE + ".deleteStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return stSalequotaService.deleteSalequota(salequotaId);
    }

    /**
     * 根据限额代码删除商品限额
     *
     * @param request
     * @param salequotaCode
     * @return
     */
    @RequestMapping(value = "deleteStSalequotaByCode.json", name = "删除商品限额")
    @ResponseBody
    public HtmlJsonReBean deleteStSalequotaByCode(HttpServletRequest request, String salequotaCode) {
        if (StringUtils.isBlank(salequotaCode)) {
            logger.error(CODE + ".deleteStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant from the request is passed together with the code, so the delete is scoped to
        // the caller's tenant.
        return stSalequotaService.deleteSalequotaByCode(this.getTenantCode(request), salequotaCode);
    }

    /**
     * 根据限额代码批量删除商品限额
     *
     * @param request
     * @param salequotaCodesStr 逗号分隔的限额代码
     * @return
     */
    @RequestMapping(value = "deleteBatchStSalequotaByCode.json", name = "批量删除商品限额")
    @ResponseBody
    public HtmlJsonReBean deleteBatchStSalequotaByCode(HttpServletRequest request, String salequotaCodesStr) {
        if (StringUtils.isBlank(salequotaCodesStr)) {
            logger.error(CODE + ".deleteStSalequota", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Plain comma split with no trimming. "A,B" deletes A then B, and " B" keeps its space.
        // "A,,B" sends an empty middle code to the service, while trailing commas are dropped by
        // String.split.
        String[] codeStr = salequotaCodesStr.split(",");
        HtmlJsonReBean result = new HtmlJsonReBean();
        String tenantCode = this.getTenantCode(request);
        // Deletes run one at a time, stopping at the first null or unsuccessful result. Codes
        // already deleted stay deleted.
        for (String code : codeStr) {
            result = stSalequotaService.deleteSalequotaByCode(tenantCode, code);
            if (null == result || !result.isSuccess()) {
                return result;
            }
        }
        return result;
    }


    /**
     * 查询商品限额分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryStSalequotaPage.json", name = "查询商品限额分页列表")
    @ResponseBody
    public SupQueryResult<StSalequotaReDomain> queryStSalequotaPage(HttpServletRequest request) {
        Map<String, Object> paramMap = assemMapParam(request);
        // Adds order and fuzzy flags for the service when a map was built. A null map is passed
        // through as is.
        if(null != paramMap){
            paramMap.put("order", true);
            paramMap.put("fuzzy", true);
        }
        return stSalequotaService.querySalequotaPage(paramMap);
    }


    /**
     * 更新商品限额状态
     *
     * @param salequotaId
     * @param dataState
     * @param oldDataState
     * @return
     */
    @RequestMapping(value = "updateStSalequotaState.json", name = "更新商品限额状态")
    @ResponseBody
    public HtmlJsonReBean updateStSalequotaState(String salequotaId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(salequotaId)) {
            logger.error(CODE + ".updateStSalequotaState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Integer.valueOf throws NumberFormatException for non-numeric text such as "abc", since
        // only blank input is checked above. The fourth argument is always passed as null from
        // this endpoint.
        return stSalequotaService.updateSalequotaState(Integer.valueOf(salequotaId), dataState, oldDataState, null);
    }

    /**
     * 获取失效用户商品限额
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getUserStSalequotaToInvalid.json", name = "获取失效用户商品限额")
    @ResponseBody
    public List<StSalequotaDomain> getUserStSalequotaToInvalid(HttpServletRequest request) {
        UserSession userSession = this.getUserSession(request);
        // Same inputs as getUserStSalequota, but routed to the service's invalid-quota variant.
        return stSalequotaService.makeUserStSalequotaToInvalid(userSession, this.getNowChannel(request), this.getTenantCode(request));
    }

    /**
     * 查询员工额度信息
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryStSalequota.json", name = "员工额度")
    @ResponseBody
    public HtmlJsonReBean queryStSalequota(HttpServletRequest request) {
        //1. 获取员工编码
        Map<String, Object> paramMap = assemMapParam(request);
        if(null != paramMap){
            paramMap.put("order", true);
        }
        paramMap.remove("channelCode");
        String employeeCode = null;
        UserSession userSession = this.getUserSession(request);
        // A missing session or blank user code returns ERRORCODE. Every later lookup failure
        // instead returns a bean built from "0", which callers see as a zero amount.
        if (null == userSession) {
            logger.error(CODE + ".queryStSaleminQuanum.session", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if (StringUtils.isBlank(userSession.getUserCode())) {
            logger.error(CODE + ".queryStSaleminQuanum.userCode", "userCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String tenantCode = this.getTenantCode(request);
        Map<String, Object> empMap = new HashMap<String, Object>();
        empMap.put("userCode", userSession.getUserCode());
        empMap.put("tenantCode", tenantCode);
        // Employees are looked up by session user code and tenant. When several match, the first
        // listed one is used.
        SupQueryResult<OrgEmployeeReDomain> reDomainSupQueryResult = orgEmployeeService.queryEmployeePage(empMap);
        if (reDomainSupQueryResult != null && !ListUtil.isEmpty(reDomainSupQueryResult.getList())) {
            employeeCode = reDomainSupQueryResult.getList().get(0).getEmployeeCode();
        } else {
            // Used only when no employee record matches: the user record's employeeCode is taken
            // instead. A missing user or a blank code ends the lookup with "0".
            UmUserReDomainBean umUserReDomainBean = userService.getUserByCode(userSession.getUserCode(), tenantCode);
            if (umUserReDomainBean == null || StringUtils.isBlank(umUserReDomainBean.getEmployeeCode())) {
                logger.error(CODE + ".queryStSaleminQuanum.umUserReDomainBean", JsonUtil.buildNormalBinder().toJson(umUserReDomainBean));
                return new HtmlJsonReBean("0");
            }
            employeeCode = umUserReDomainBean.getEmployeeCode();
        }

        // 2. 获取部门编码
        Map<String, Object> departEmp = new HashMap<String, Object>();
        departEmp.put("employeeCode", employeeCode);
        departEmp.put("tenantCode", tenantCode);
        // Finds the department links for the resolved employee within the tenant.
        SupQueryResult<OrgDepartempReDomain> orgDepartempReDomainSup = orgDepartService.queryDepartempPage(departEmp);
        if (orgDepartempReDomainSup == null || ListUtil.isEmpty(orgDepartempReDomainSup.getList())) {
            logger.error(CODE + ".queryStSaleminQuanum.orgDepartempReDomainSup", departEmp);
            return new HtmlJsonReBean("0");
        } else {
            // More than one department link counts as ambiguous and answers "0" instead of picking
            // one.
            if (orgDepartempReDomainSup.getList().size() > 1) {
                logger.error(CODE + ".queryStSaleminQuanum.orgDepartempReDomainSup.size", departEmp);
                return new HtmlJsonReBean("0");
            }
            OrgDepartempReDomain orgDepartempReDomain = orgDepartempReDomainSup.getList().get(0);
            // A link without a department code also answers "0", and the log records its departemp
            // code.
            if (StringUtils.isBlank(orgDepartempReDomain.getDepartCode())) {
                logger.error(CODE + ".queryStSaleminQuanum.orgDepartempReDomainSup.departCode", "departempCode:" + orgDepartempReDomain.getDepartempCode());
                return new HtmlJsonReBean("0");
            }
            //3. 查询额度
            String departCode = orgDepartempReDomain.getDepartCode();
            // Both range keys get the same current local time, formatted yyyy-MM-dd HH:mm:ss, so
            // the quota filter is evaluated at this instant.
            LocalDateTime currentDateTime = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String currentDateTimeStr = currentDateTime.format(formatter);
            Map<String, Object> stMap = new HashMap<String, Object>();
            stMap.put("departCode", departCode);
            stMap.put("tenantCode", tenantCode);
            stMap.put("salequotaStartQend", currentDateTimeStr);
            stMap.put("salequotaEndQstart", currentDateTimeStr);
            SupQueryResult<StSalequotaReDomain> supQueryResult = stSalequotaService.querySalequotaPage(stMap);
            if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())) {
                logger.error(CODE + ".queryStSaleminQuanum.stMap", "stMap:" + stMap);
                return new HtmlJsonReBean("0");
            } else {
                // Exactly one matching quota is required. Zero or several matches both give "0".
                if (supQueryResult.getList().size() > 1) {
                    logger.error(CODE + ".queryStSaleminQuanum.supQueryResult.getListsize", "stMap:" + stMap);
                    return new HtmlJsonReBean("0");
                } else {
                    BigDecimal nums = supQueryResult.getList().get(0).getSalequotaNums();
                    // A null or empty amount is read as zero. For example, 1200.50 returns
                    // "1200.50", and a quota with no amount returns "0".
                    if (EmptyUtil.isEmpty(nums)) {
                        nums = BigDecimal.ZERO;
                    }
                    return new HtmlJsonReBean(nums.toString());
                }
            }

        }
    }

}
