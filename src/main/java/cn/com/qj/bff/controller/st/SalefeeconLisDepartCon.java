/*
 * Serves JSON endpoints for sale-fee control detail rows belonging to the departments one level
 * below the logged-in employee's own department. Four of the six endpoints follow the same steps:
 * load every department of the session's company, take the first department-employee row for the
 * session's employee, and keep departments whose parent code equals that row's department code.
 * The batch save runs in order: it checks the submitted rows, rejects departments that already
 * have rows, links each new row to the company control record and to the parent department's
 * detail row, and stops when the weights add up to more than 100. The paged query and the total
 * query add sums from plans found through the recursive getchirld walk. The get, update and delete
 * endpoints pass directly to the list service.
 */
package cn.com.qj.bff.controller.st;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.org.OrgCompanyReDomain;
import cn.com.qj.bff.domain.org.OrgDepartReDomain;
import cn.com.qj.bff.domain.org.OrgDepartempReDomain;
import cn.com.qj.bff.domain.st.StSalefeeconListDomain;
import cn.com.qj.bff.domain.st.StSalefeeconListReDomain;
import cn.com.qj.bff.domain.st.StSalefeeconReDomain;
import cn.com.qj.bff.domain.st.StSalefeeplanReDomain;
import cn.com.qj.bff.interceptor.service.BaseInterUtil;
import cn.com.qj.bff.service.org.OrgCompanyService;
import cn.com.qj.bff.service.org.OrgDepartService;
import cn.com.qj.bff.service.st.StSalefeeconListService;
import cn.com.qj.bff.service.st.StSalefeeconService;
import cn.com.qj.bff.service.st.StSalefeeplanService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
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
@RequestMapping(value = "/web/st/salefeeconLisDepartCon", name = "销售费用下级控制明细（二级及以下）")
public class SalefeeconLisDepartCon extends SpringmvcController {
    /**
     * Prefix for every log key written by this controller, followed by the method name and the
     * step that failed.
     */
    private static String CODE = "st.salefeeconLisDepart.con";

    @Autowired
    private StSalefeeconListService stSalefeeconListService;
    @Autowired
    OrgCompanyService orgCompanyService;
    @Autowired
    OrgDepartService orgDepartService;
    @Autowired
    StSalefeeplanService stSalefeeplanService;
    @Autowired
    StSalefeeconService stSalefeeconService;

    /**
     * Gives the base SpringmvcController the context name of this controller.
     */
    @Override
    protected String getContext() {
        return "salefeeconLisDepart";
    }

    /**
     * Takes param as a JSON array of StSalefeeconListDomain rows. Each check below returns an
     * ERRORCODE bean with a message. Nothing is saved unless the final line is reached.
     */
    @RequestMapping(value = "saveDepartSalefeeconListBatch.json", name = "批量增加销售费用下级控制明细")
    @ResponseBody
    public HtmlJsonReBean saveDepartSalefeeconListBatch(HttpServletRequest request, String param) {
        if (StringUtils.isEmpty(param)) {
            logger.error(CODE + ".saveDepartSalefeeconListBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数不能为空");
        }
        // The rows parsed here are also the objects that get stamped and saved later, so any field
        // set on them in the loop below goes to the service.
        List<StSalefeeconListDomain> jsonToList = JsonUtil.buildNonDefaultBinder().getJsonToList(param, StSalefeeconListDomain.class);
        if (CollectionUtils.isEmpty(jsonToList)) {
            logger.error(CODE + ".saveCompanySalefeeconListBatch.jsonToList", "jsonToList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数不能为空");
        }
        // Any row without a weight rejects the whole batch, and the message lists those rows'
        // department names joined by commas. Because of this check, the weight sum further down
        // never adds a null.
        List<StSalefeeconListDomain> nullWeightList = jsonToList.stream().filter(u -> u.getSalefeeconWeight() == null).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(nullWeightList)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, nullWeightList.stream().map(u -> u.getDepartName()).collect(Collectors.joining(",")) + "费控比例不能为空");
        }
        // Tenant, channel and session values are read once here and copied onto every submitted
        // row in the loop.
        String tenantCode = getTenantCode(request);
        String channelCode = BaseInterUtil.getChannelCode(request);
        UserSession userSession = getUserSession(request);
        String companyCode = userSession.getCompanyCode();
        // The company lookup only supplies the name written into companyShortname. A missing
        // company stops the save before any department query runs.
        OrgCompanyReDomain companyByCode = orgCompanyService.getCompanyByCode(tenantCode, userSession.getCompanyCode());
        String companyName = "";
        if (companyByCode == null) {
            logger.error(CODE + ".saveDepartSalefeeconListBatch.getCompanyByCode", tenantCode + "===" + userSession.getCompanyCode());
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "公司查询为空");
        }
        companyName = companyByCode.getCompanyName();
        Map<String, Object> departMap = new HashMap<>();
        departMap.put("companyCode", companyCode);
        departMap.put("tenantCode", tenantCode);
        // Loads all departments of the session's company. This list is the only source used to
        // find the child departments below.
        SupQueryResult<OrgDepartReDomain> supQueryResult = orgDepartService.queryDepartPage(departMap);
        if (supQueryResult == null || CollectionUtils.isEmpty(supQueryResult.getList())) {
            logger.error(CODE + ".saveDepartSalefeeconListBatch.queryDepartPage", departMap);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "组织查询为空1");
        }
        List<OrgDepartReDomain> list = supQueryResult.getList();
        //当前员工的部门
        //查询当前用户属于部门
        Map<String, Object> orgDepartemp = new HashMap<>();
        orgDepartemp.put("employeeCode", userSession.getEmployeeCode());
        orgDepartemp.put("tenantCode", tenantCode);
        // Only the first department-employee row is used, so an employee listed in several
        // departments is treated as a member of whichever department comes back first.
        SupQueryResult<OrgDepartempReDomain> orgDepartempReDomainSupQueryResult = orgDepartService.queryDepartempPage(orgDepartemp);
        if (null == orgDepartempReDomainSupQueryResult || CollectionUtils.isEmpty(orgDepartempReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".saveDepartSalefeeconListBatch.queryDepartempPage", orgDepartemp);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "组织查询为空2");
        }
        OrgDepartempReDomain orgDepartempReDomain = orgDepartempReDomainSupQueryResult.getList().get(0);
        // Keeps direct children only, not deeper levels. Example: the employee is in D1, D2 has
        // parent D1 and D3 has parent D2, so only D2 is kept. With no children the save is
        // refused.
        List<OrgDepartReDomain> newOrgDepartList = list.stream().filter(u -> orgDepartempReDomain.getDepartCode().equals(u.getDepartPcode())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(newOrgDepartList)) {
            logger.error(CODE + ".saveDepartSalefeeconListBatch.newOrgDepartList");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "组织查询为空3");
        }
        //下级部门
        String departCode = newOrgDepartList.stream().map(u -> u.getDepartCode()).collect(Collectors.joining(","));
        //查询下级部门额度
        Map<String, Object> querySalefeeconListMap = new HashMap<>();
        // The child department codes are passed as one comma-joined string, for example "D2,D4",
        // to fetch the detail rows that already exist for those children.
        querySalefeeconListMap.put("departCode", departCode);
        querySalefeeconListMap.put("tenantCode", tenantCode);
        SupQueryResult<StSalefeeconListReDomain> stSalefeeconListReDomainSupQueryResult = stSalefeeconListService.querySalefeeconListPage(querySalefeeconListMap);
        // Starts at zero and first holds the sum of the stored child weights. The submitted
        // weights are added to it in the loop and checked against 100 at the end.
        BigDecimal reduce = BigDecimal.ZERO;
        if (stSalefeeconListReDomainSupQueryResult != null && CollectionUtils.isNotEmpty(stSalefeeconListReDomainSupQueryResult.getList())) {
            // Submitted department codes are compared with the stored child rows. One match is
            // enough to reject the whole batch, and the message names the departments that already
            // exist.
            List<String> departCodes = jsonToList.stream().map(u -> u.getDepartCode()).collect(Collectors.toList());
            List<StSalefeeconListReDomain> collect2 = stSalefeeconListReDomainSupQueryResult.getList().stream().filter(u -> departCodes.contains(u.getDepartCode())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(collect2)) {
                logger.error(CODE + ".saveCompanySalefeeconListBatch.collect2");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, collect2.stream().map(u -> u.getDepartName()).collect(Collectors.joining(",")) + "已存在");
            }
            // Sums the stored weights of every returned child row. Example: stored rows of 30 and
            // 20 give 50 before any new weight is added.
            reduce = stSalefeeconListReDomainSupQueryResult.getList().stream().map(StSalefeeconListDomain::getSalefeeconWeight).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        //查询公司整体额度
        Map<String, Object> salefeeconMap = new HashMap<>();
        salefeeconMap.put("companyCode", companyCode);
        salefeeconMap.put("tenantCode", tenantCode);
        // Fetches the company-level control records. The first record's salefeeconCode is written
        // onto every new row, and a company with no record cannot get child rows.
        SupQueryResult<StSalefeeconReDomain> stSalefeeconReDomainSupQueryResult = stSalefeeconService.querySalefeeconPage(salefeeconMap);
        if (stSalefeeconReDomainSupQueryResult == null || CollectionUtils.isEmpty(stSalefeeconReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".saveDepartSalefeeconListBatch.querySalefeeconPage", salefeeconMap);
            logger.error(CODE + ".saveDepartSalefeeconListBatch.newOrgDepartList");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "暂未查到公司费控");
        }
        //查询上级信息
        Map<String, Object> salefeeconListMap = new HashMap<>();
        salefeeconListMap.put("departCode", orgDepartempReDomain.getDepartCode());
        salefeeconListMap.put("tenantCode", tenantCode);
        // Fetches the detail row of the employee's own department. Its salefeeconListCode becomes
        // salefeeconListPcode on each new row, which ties the child rows to their parent row.
        SupQueryResult<StSalefeeconListReDomain> stSalefeeconListReDomainSupQueryResult1 = stSalefeeconListService.querySalefeeconListPage(salefeeconListMap);
        if (stSalefeeconListReDomainSupQueryResult1 == null || CollectionUtils.isEmpty(stSalefeeconListReDomainSupQueryResult1.getList())) {
            logger.error(CODE + ".saveDepartSalefeeconListBatch.querySalefeeconListPage1", salefeeconListMap);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "暂未查到上级费控");
        }
        StSalefeeconListReDomain stSalefeeconListReDomain = stSalefeeconListReDomainSupQueryResult1.getList().get(0);
        // Stamps the shared fields on each row and adds its weight to the running total. The rows
        // are changed before the limit check, but they are only passed to the service if the check
        // passes.
        for (StSalefeeconListDomain stSalefeeconListDomain : jsonToList) {
            stSalefeeconListDomain.setTenantCode(tenantCode);
            stSalefeeconListDomain.setSalefeeconListPcode(stSalefeeconListReDomain.getSalefeeconListCode());
            stSalefeeconListDomain.setSalefeeconCode(stSalefeeconReDomainSupQueryResult.getList().get(0).getSalefeeconCode());
            stSalefeeconListDomain.setChannelCode(channelCode);
            stSalefeeconListDomain.setUserCode(userSession.getUserCode());
            stSalefeeconListDomain.setUserName(userSession.getUserName());
            stSalefeeconListDomain.setCompanyCode(companyCode);
            stSalefeeconListDomain.setCompanyShortname(companyName);
            reduce = reduce.add(stSalefeeconListDomain.getSalefeeconWeight());
        }
        // Only a total strictly above 100 is rejected, so exactly 100 is allowed. Example: stored
        // 50 plus new 30 and 25 gives 105 and is refused, while 50 plus 30 and 20 gives 100 and is
        // saved.
        if (reduce.compareTo(BigDecimal.valueOf(100L)) > 0) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "费用比例总和已超过100%");
        }
        // The service's bean is returned as it comes, whether it reports success or an error.
        return stSalefeeconListService.saveSalefeeconListBatch(jsonToList);
    }


    /**
     * A missing id returns null instead of an error bean. Otherwise the service's row is returned
     * as it is.
     */
    @RequestMapping(value = "getDepartSalefeeconList.json", name = "获取销售费用下级控制明细")
    @ResponseBody
    public StSalefeeconListReDomain getDepartSalefeeconList(Integer salefeeconListId) {
        if (StringUtils.isBlank(salefeeconListId)) {
            logger.error(CODE + ".getDepartSalefeeconList", "param is null");
            return null;
        }
        return stSalefeeconListService.getSalefeeconList(salefeeconListId);
    }

    /**
     * Only tenantCode and channelCode are taken from the request. Every other field, weight
     * included, is stored as sent in the JSON, without the existence and 100 total checks the
     * batch save runs.
     */
    @RequestMapping(value = "updateDepartSalefeeconList.json", name = "更新销售费用下级控制明细")
    @ResponseBody
    public HtmlJsonReBean updateDepartSalefeeconList(HttpServletRequest request, String param) {
        if (StringUtils.isEmpty(param)) {
            logger.error(CODE + ".updateDepartSalefeeconList", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数不能为空");
        }
        StSalefeeconListDomain stSalefeeconListDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(param, StSalefeeconListDomain.class);
        stSalefeeconListDomain.setTenantCode(getTenantCode(request));
        stSalefeeconListDomain.setChannelCode(BaseInterUtil.getChannelCode(request));
        return stSalefeeconListService.updateSalefeeconList(stSalefeeconListDomain);
    }

    /**
     * Deletes by primary id. A missing id returns an ERRORCODE bean and the service is not called.
     */
    @RequestMapping(value = "deleteDepartSalefeeconList.json", name = "删除销售费用下级控制明细")
    @ResponseBody
    public HtmlJsonReBean deleteDepartSalefeeconList(Integer salefeeconListId) {
        if (StringUtils.isBlank(salefeeconListId)) {
            logger.error(CODE + ".deleteDepartSalefeeconList", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数不能为空");
        }
        return stSalefeeconListService.deleteSalefeeconList(salefeeconListId);
    }

    /**
     * Each failed organisation lookup returns an empty SupQueryResult instead of an error. On
     * success it returns a page of direct-child detail rows, each with salefeeconNumu and
     * salefeeconNums filled in.
     */
    @RequestMapping(value = "queryDepartSalefeeconListPage.json", name = "查询销售费用下级控制明细分页列表")
    @ResponseBody
    public SupQueryResult<StSalefeeconListReDomain> queryDepartSalefeeconListPage(HttpServletRequest request) {
        Map<String, Object> orgDepartMap = new HashMap<>();
        UserSession userSession = getUserSession(request);
        String companyCode = userSession.getCompanyCode();
        String tenantCode = getTenantCode(request);
        String employeeCode = userSession.getEmployeeCode();
        orgDepartMap.put("companyCode", companyCode);
        orgDepartMap.put("tenantCode", tenantCode);
        SupQueryResult<OrgDepartReDomain> orgDepartReDomainSupQueryResult = orgDepartService.queryDepartPage(orgDepartMap);
        if (orgDepartReDomainSupQueryResult == null || CollectionUtils.isEmpty(orgDepartReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".queryDepartSalefeeconListPage.queryDepartPage", orgDepartMap);
            return new SupQueryResult<>();
        }
        List<OrgDepartReDomain> list = orgDepartReDomainSupQueryResult.getList();
        Map<String, Object> orgDepartemp = new HashMap<>();
        orgDepartemp.put("employeeCode", employeeCode);
        orgDepartemp.put("tenantCode", tenantCode);
        SupQueryResult<OrgDepartempReDomain> orgDepartempReDomainSupQueryResult = orgDepartService.queryDepartempPage(orgDepartemp);
        if (null == orgDepartempReDomainSupQueryResult || CollectionUtils.isEmpty(orgDepartempReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".queryDepartSalefeeconListPage.queryDepartempPage", orgDepartemp);
            return new SupQueryResult<>();
        }
        OrgDepartempReDomain orgDepartempReDomain = orgDepartempReDomainSupQueryResult.getList().get(0);
        List<OrgDepartReDomain> newOrgDepartList = list.stream().filter(u -> orgDepartempReDomain.getDepartCode().equals(u.getDepartPcode())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(newOrgDepartList)) {
            logger.error(CODE + ".queryDepartSalefeeconListPage.queryDepartPage.1", orgDepartMap + "===" + orgDepartempReDomain.getDepartCode());
            return new SupQueryResult<>();
        }
        // The request parameters collected by the inherited assemMapParam get the order and fuzzy
        // flags. The departCode put next replaces any departCode the caller sent, so the page is
        // always limited to the direct children.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("departCode", newOrgDepartList.stream().map(u -> u.getDepartCode()).collect(Collectors.joining(",")));
        SupQueryResult<StSalefeeconListReDomain> stSalefeeconListReDomainSupQueryResult = stSalefeeconListService.querySalefeeconListPage(param);
        if (stSalefeeconListReDomainSupQueryResult != null && CollectionUtils.isNotEmpty(stSalefeeconListReDomainSupQueryResult.getList())) {
            //按下级机构的当前费用计划计算已用额度和剩余额度
            for (StSalefeeconListReDomain stSalefeeconListReDomain : stSalefeeconListReDomainSupQueryResult.getList()) {
                // The same instant, taken once for each row, is passed as both date keys of the
                // plan query below.
                Date date = new Date();
                List<String> departCodeList = new ArrayList<>();
                // Collects the descendants with departOrgin "1" under this child department,
                // searching the full company list loaded above.
                getchirld(stSalefeeconListReDomain.getDepartCode(), list, departCodeList);
                // A child with no such descendants gets salefeeconNumu zero and salefeeconNums
                // equal to salefeeconNuma, and the plan query is skipped for it.
                if (CollectionUtils.isEmpty(departCodeList)) {
                    stSalefeeconListReDomain.setSalefeeconNumu(BigDecimal.ZERO);
                    stSalefeeconListReDomain.setSalefeeconNums(stSalefeeconListReDomain.getSalefeeconNuma());
                    continue;
                }
                Map<String, Object> querySalefeeplanMap = new HashMap<>();
                querySalefeeplanMap.put("departCode", departCodeList.stream().collect(Collectors.joining(",")));
                querySalefeeplanMap.put("salefeeconStartQend", date);
                querySalefeeplanMap.put("salefeeconEndQstart", date);
                SupQueryResult<StSalefeeplanReDomain> stSalefeeplanReDomainSupQueryResult = stSalefeeplanService.querySalefeeplanPage(querySalefeeplanMap);
                if (stSalefeeplanReDomainSupQueryResult != null && CollectionUtils.isNotEmpty(stSalefeeplanReDomainSupQueryResult.getList())) {
                    // Adds up salefeeconNumu over the returned plans and skips nulls, then sets
                    // salefeeconNums to salefeeconNuma minus that sum. Example: Numa 1000 with
                    // plans of 200 and 150 gives Numu 350 and Nums 650. No plans behaves like no
                    // descendants.
                    BigDecimal reduce = stSalefeeplanReDomainSupQueryResult.getList().stream().filter(u -> u.getSalefeeconNumu() != null).map(u -> u.getSalefeeconNumu()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    stSalefeeconListReDomain.setSalefeeconNumu(reduce);
                    stSalefeeconListReDomain.setSalefeeconNums(stSalefeeconListReDomain.getSalefeeconNuma().subtract(reduce));
                } else {
                    stSalefeeconListReDomain.setSalefeeconNumu(BigDecimal.ZERO);
                    stSalefeeconListReDomain.setSalefeeconNums(stSalefeeconListReDomain.getSalefeeconNuma());
                }
            }
        }
        // The service's result object is changed in place and returned. If the service returns
        // null, null is returned.
        return stSalefeeconListReDomainSupQueryResult;
    }

    /**
     * 递归收集下级中机构类型（departOrgin为1）的部门编码
     */
    public static void getchirld(String departPcode, List<OrgDepartReDomain> departList, List<String> departCodeList) {
        // Walks the flat list depth first, in list order. A department whose parent is departPcode
        // is collected if departOrgin is "1", and the walk does not go below it. Any other
        // department is searched through for its own children. Example: A has children B (origin
        // "2") and E (origin "1"), B has child C (origin "1"), and E has child F. Starting from A
        // gives [C, E], and F is never visited. departPcode must not be null because equals is
        // called on it.
        for (OrgDepartReDomain orgDepartReDomain : departList) {
            if (departPcode.equals(orgDepartReDomain.getDepartPcode())) {
                if ("1".equals(orgDepartReDomain.getDepartOrgin())) {
                    departCodeList.add(orgDepartReDomain.getDepartCode());
                } else {
                    getchirld(orgDepartReDomain.getDepartCode(), departList, departCodeList);
                }
            }
        }
    }

    /**
     * Returns a map with totalNum, userNum, planNum, remainNum and userMoney. Some of these keys
     * are left out on the later early-return paths.
     */
    @RequestMapping(value = "queryDepartTotalNum.json", name = "查询总额度")
    @ResponseBody
    public HtmlJsonReBean queryDepartTotalNum(HttpServletRequest request) {
        Map<String, Object> orgDepartMap = new HashMap<>();
        Map<String, Object> resMap = new HashMap<>();
        UserSession userSession = getUserSession(request);
        String companyCode = userSession.getCompanyCode();
        String employeeCode = userSession.getEmployeeCode();
        String tenantCode = getTenantCode(request);
        orgDepartMap.put("companyCode", companyCode);
        orgDepartMap.put("tenantCode", tenantCode);
        SupQueryResult<OrgDepartReDomain> orgDepartReDomainSupQueryResult = orgDepartService.queryDepartPage(orgDepartMap);
        if (orgDepartReDomainSupQueryResult == null || CollectionUtils.isEmpty(orgDepartReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".queryDepartTotalNum.queryDepartPage", orgDepartMap);
            // This fallback and the next two put 0 in all five keys, because the employee, their
            // department or the department's own detail row could not be found.
            resMap.put("totalNum", 0);
            resMap.put("userNum", 0);
            resMap.put("planNum", 0);
            resMap.put("remainNum", 0);
            resMap.put("userMoney", 0);
            return new HtmlJsonReBean(resMap);
        }
        List<OrgDepartReDomain> list = orgDepartReDomainSupQueryResult.getList();
        //当前员工的部门
        //查询当前用户属于部门
        Map<String, Object> orgDepartemp = new HashMap<>();
        orgDepartemp.put("employeeCode", employeeCode);
        orgDepartemp.put("tenantCode", tenantCode);
        SupQueryResult<OrgDepartempReDomain> orgDepartempReDomainSupQueryResult = orgDepartService.queryDepartempPage(orgDepartemp);
        if (null == orgDepartempReDomainSupQueryResult || CollectionUtils.isEmpty(orgDepartempReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".queryDepartTotalNum.queryDepartempPage", orgDepartemp);
            resMap.put("totalNum", 0);
            resMap.put("userNum", 0);
            resMap.put("planNum", 0);
            resMap.put("remainNum", 0);
            resMap.put("userMoney", 0);
            return new HtmlJsonReBean(resMap);
        }
        // As in the other endpoints, the employee's first department-employee row decides which
        // department counts as theirs.
        OrgDepartempReDomain orgDepartempReDomain = orgDepartempReDomainSupQueryResult.getList().get(0);

        Map<String, Object> nowMap = new HashMap<>();
        nowMap.put("departCode", orgDepartempReDomain.getDepartCode());
        nowMap.put("tenantCode", tenantCode);
        // The first detail row of the employee's own department supplies totalNum from
        // salefeeconNuma and planNum from salefeeconNumf.
        SupQueryResult<StSalefeeconListReDomain> stSalefeeconListReDomainSupQueryResult = stSalefeeconListService.querySalefeeconListPage(nowMap);
        if (null == stSalefeeconListReDomainSupQueryResult || CollectionUtils.isEmpty(stSalefeeconListReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".queryDepartTotalNum.querySalefeeconListPage1", nowMap);
            resMap.put("totalNum", 0);
            resMap.put("userNum", 0);
            resMap.put("planNum", 0);
            resMap.put("remainNum", 0);
            resMap.put("userMoney", 0);
            return new HtmlJsonReBean(resMap);
        }
        StSalefeeconListReDomain stSalefeeconListReDomain = stSalefeeconListReDomainSupQueryResult.getList().get(0);
        //查询自己下级的部门
        List<String> departCodeList = new ArrayList<>();
        // userMoney is the salefeeconNumu sum of the current plans across the departOrgin "1"
        // descendants of the employee's department, collected by the same walk the page query
        // uses.
        getchirld(orgDepartempReDomain.getDepartCode(), list, departCodeList);
        //查询自己部门占用情况
        if (CollectionUtils.isEmpty(departCodeList)) {
            // With no such descendants, userMoney is 0 and no plan query runs.
            resMap.put("userMoney", 0);
        } else {
            Date date = new Date();
            Map<String, Object> querySalefeeplanMap = new HashMap<>();
            querySalefeeplanMap.put("departCode", departCodeList.stream().collect(Collectors.joining(",")));
            querySalefeeplanMap.put("salefeeconStartQend", date);
            querySalefeeplanMap.put("salefeeconEndQstart", date);
            SupQueryResult<StSalefeeplanReDomain> stSalefeeplanReDomainSupQueryResult = stSalefeeplanService.querySalefeeplanPage(querySalefeeplanMap);
            if (stSalefeeplanReDomainSupQueryResult != null && CollectionUtils.isNotEmpty(stSalefeeplanReDomainSupQueryResult.getList())) {
                // Null salefeeconNumu values are skipped. Example: plans of 300 and 120 give
                // userMoney 420.
                BigDecimal reduce = stSalefeeplanReDomainSupQueryResult.getList().stream().filter(u -> u.getSalefeeconNumu() != null).map(u -> u.getSalefeeconNumu()).reduce(BigDecimal.ZERO, BigDecimal::add);
                resMap.put("userMoney", reduce);
            } else {
                resMap.put("userMoney", 0);
            }
        }
        //下级部门
        List<OrgDepartReDomain> newOrgDepartList = list.stream().filter(u -> orgDepartempReDomain.getDepartCode().equals(u.getDepartPcode())).collect(Collectors.toList());
        // With no direct children, userNum is 0 and remainNum equals totalNum. userMoney was
        // already set above and stays in the result.
        if (CollectionUtils.isEmpty(newOrgDepartList)) {
            logger.error(CODE + ".queryDepartTotalNum.queryDepartPage.1", orgDepartMap + "===" + orgDepartempReDomain.getDepartCode());
            resMap.put("totalNum", stSalefeeconListReDomain.getSalefeeconNuma());
            resMap.put("userNum", 0);
            resMap.put("planNum", stSalefeeconListReDomain.getSalefeeconNumf());
            resMap.put("remainNum", stSalefeeconListReDomain.getSalefeeconNuma());
            return new HtmlJsonReBean(resMap);
        }
        Map<String, Object> param = new HashMap<>();
        // Fetches the stored detail rows of all direct children at once, using their codes joined
        // by commas.
        param.put("departCode", newOrgDepartList.stream().map(u -> u.getDepartCode()).collect(Collectors.joining(",")));
        param.put("tenantCode", tenantCode);
        SupQueryResult<StSalefeeconListReDomain> stSalefeeconListReDomainSupQueryResult1 = stSalefeeconListService.querySalefeeconListPage(param);
        // Children that exist but have no detail rows give the same result as having no children:
        // userNum 0 and remainNum equal to totalNum.
        if (null == stSalefeeconListReDomainSupQueryResult1 || CollectionUtils.isEmpty(stSalefeeconListReDomainSupQueryResult1.getList())) {
            logger.error(CODE + ".queryDepartTotalNum.querySalefeeconListPage2", param);
            resMap.put("totalNum", stSalefeeconListReDomain.getSalefeeconNuma());
            resMap.put("userNum", 0);
            resMap.put("planNum", stSalefeeconListReDomain.getSalefeeconNumf());
            resMap.put("remainNum", stSalefeeconListReDomain.getSalefeeconNuma());
            return new HtmlJsonReBean(resMap);
        }
        // userNum is the sum of the children's salefeeconNuma, skipping nulls. remainNum is the
        // department's own salefeeconNuma minus that sum. Example: own 5000 with children of 2000
        // and 1500 gives userNum 3500 and remainNum 1500. These values are BigDecimal, while the
        // fallbacks put Integer 0.
        BigDecimal reduce = stSalefeeconListReDomainSupQueryResult1.getList().stream().filter(u -> u.getSalefeeconNuma() != null).map(StSalefeeconListDomain::getSalefeeconNuma).reduce(BigDecimal.ZERO, BigDecimal::add);
        resMap.put("totalNum", stSalefeeconListReDomain.getSalefeeconNuma());
        resMap.put("userNum", reduce);
        resMap.put("planNum", stSalefeeconListReDomain.getSalefeeconNumf());
        resMap.put("remainNum", stSalefeeconListReDomain.getSalefeeconNuma().subtract(reduce));
        return new HtmlJsonReBean(resMap);
    }

    /**
     * Lists the employee's direct child departments that do not have a detail row yet. An empty
     * result is returned when either organisation lookup fails.
     */
    @RequestMapping(value = "queryDepartNextDepart.json", name = "查看员工所在下级组织(二级及以下)")
    @ResponseBody
    public SupQueryResult<OrgDepartReDomain> queryDepartNextDepart(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        String tenantCode = getTenantCode(request);
        String companyCode = userSession.getCompanyCode();
        String employeeCode = userSession.getEmployeeCode();
        Map<String, Object> orgDepartMap = new HashMap<>();
        orgDepartMap.put("companyCode", companyCode);
        orgDepartMap.put("tenantCode", tenantCode);
        SupQueryResult<OrgDepartReDomain> orgDepartReDomainSupQueryResult = orgDepartService.queryDepartPage(orgDepartMap);
        if (orgDepartReDomainSupQueryResult == null || CollectionUtils.isEmpty(orgDepartReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".queryDepartNextDepart.queryDepartPage", orgDepartMap);
            return new SupQueryResult<>();
        }
        Map<String, Object> orgDepartemp = new HashMap<>();
        orgDepartemp.put("employeeCode", employeeCode);
        orgDepartemp.put("tenantCode", tenantCode);
        SupQueryResult<OrgDepartempReDomain> orgDepartempReDomainSupQueryResult = orgDepartService.queryDepartempPage(orgDepartemp);
        if (null == orgDepartempReDomainSupQueryResult || CollectionUtils.isEmpty(orgDepartempReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".queryDepartNextDepart.queryDepartempPage", orgDepartemp);
            return new SupQueryResult<>();
        }
        OrgDepartempReDomain orgDepartempReDomain = orgDepartempReDomainSupQueryResult.getList().get(0);
        //二级及以下部门
        List<OrgDepartReDomain> departReDomainList = orgDepartReDomainSupQueryResult.getList().stream().filter(u -> orgDepartempReDomain.getDepartCode().equals(u.getDepartPcode())).collect(Collectors.toList());
        //已经设置比例的部门
        Map<String, Object> param = new HashMap<>();
        // Finds which children already have a detail row. This query filters by companyCode and
        // the joined child codes, and unlike the other list queries it sends no tenantCode.
        param.put("companyCode", companyCode);
        param.put("departCode", departReDomainList.stream().map(u -> u.getDepartCode()).collect(Collectors.joining(",")));
        SupQueryResult<StSalefeeconListReDomain> stSalefeeconListReDomainSupQueryResult = stSalefeeconListService.querySalefeeconListPage(param);
        if (stSalefeeconListReDomainSupQueryResult != null && CollectionUtils.isNotEmpty(stSalefeeconListReDomainSupQueryResult.getList())) {
            // Removes every child that already has a row and sets the total to the number left.
            // Example: children D2, D3 and D4 where D3 has a row gives D2 and D4, with total 2.
            List<String> departCodes = stSalefeeconListReDomainSupQueryResult.getList().stream().map(u -> u.getDepartCode()).collect(Collectors.toList());
            List<OrgDepartReDomain> notExistDepartList = departReDomainList.stream().filter(u -> !(departCodes.contains(u.getDepartCode()))).collect(Collectors.toList());
            SupQueryResult<OrgDepartReDomain> supQueryResult = new SupQueryResult<>();
            supQueryResult.setTotal(notExistDepartList.size());
            supQueryResult.setList(notExistDepartList);
            return supQueryResult;
        }
        // When no child has a row, every direct child is returned and the total is their count.
        SupQueryResult<OrgDepartReDomain> supQueryResult = new SupQueryResult<>();
        supQueryResult.setTotal(departReDomainList.size());
        supQueryResult.setList(departReDomainList);
        return supQueryResult;
    }
}
