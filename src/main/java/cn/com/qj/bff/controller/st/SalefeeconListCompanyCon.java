/*
 * Manages fee-control detail rows that split a company's sales fee budget among its top-level
 * departments (those whose parent code is "-1"), all scoped to the tenant and company in the
 * caller's session. The batch save checks weights, refuses departments that already have a row and
 * caps the summed weights at 100. The list and total queries walk the company's department tree
 * with getchirld to find leaf departments. They then sum the used amounts of those departments'
 * fee plans dated to the current moment. queryCompanyNextDepart offers only the top-level
 * departments that still lack a detail row, which are the ones the batch save will accept.
 */
package cn.com.qj.bff.controller.st;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.org.OrgCompanyReDomain;
import cn.com.qj.bff.domain.org.OrgDepartReDomain;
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
@RequestMapping(value = "/web/st/salefeeconListCompanyCon", name = "销售费用下级控制明细（一级）")
public class SalefeeconListCompanyCon extends SpringmvcController {

    /**
     * Prefix for every log key this controller writes, joined with the method name and the step
     * that failed.
     */
    private static String CODE = "st.salefeeconListCompany.con";

    @Autowired
    private StSalefeeconListService stSalefeeconListService;

    @Autowired
    OrgCompanyService orgCompanyService;

    @Autowired
    OrgDepartService orgDepartService;

    @Autowired
    StSalefeeplanService  stSalefeeplanService;

    @Autowired
    StSalefeeconService stSalefeeconService;

    @Override
    protected String getContext() {
        return "salefeeconListCompany";
    }

    @RequestMapping(value = "saveCompanySalefeeconListBatch.json", name = "批量增加销售费用下级控制明细")
    @ResponseBody
    public HtmlJsonReBean saveCompanySalefeeconListBatch(HttpServletRequest request, String param) {
        if (StringUtils.isEmpty(param)) {
            logger.error(CODE+".saveCompanySalefeeconListBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"参数不能为空");
        }
        // A JSON array becomes one domain object per department row; an array that parses to
        // nothing gets the same message as a missing parameter.
        List<StSalefeeconListDomain> jsonToList = JsonUtil.buildNonDefaultBinder().getJsonToList(param,StSalefeeconListDomain.class);
        if (CollectionUtils.isEmpty(jsonToList)) {
            logger.error(CODE+".saveCompanySalefeeconListBatch.jsonToList", "jsonToList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"参数不能为空");
        }
        // Every row must carry a weight before any lookup runs, because the weights are later
        // added as BigDecimal; the error names the departments of all offending rows,
        // comma-joined, followed by the message.
        List<StSalefeeconListDomain> nullWeightList = jsonToList.stream().filter(u -> null == u.getSalefeeconWeight()).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(nullWeightList)){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,nullWeightList.stream().map(u->u.getDepartName()).collect(Collectors.joining(",")) + "费控比例不能为空");
        }
        String tenantCode = getTenantCode(request);
        String channelCode = BaseInterUtil.getChannelCode(request);
        UserSession userSession = getUserSession(request);
        // The company code comes from the session, not the request body, so each row is saved
        // under the caller's own company whatever the JSON held.
        String companyCode = userSession.getCompanyCode();
        // The company name is only needed to stamp the short name on each row, yet a missing
        // company stops the whole save.
        OrgCompanyReDomain companyByCode = orgCompanyService.getCompanyByCode(tenantCode, userSession.getCompanyCode());
        String companyName = "";
        if(null == companyByCode){
            logger.error(CODE + ".saveCompanySalefeeconListBatch.getCompanyByCode", tenantCode + "===" + userSession.getCompanyCode());
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"公司查询为空");
        }else {
            companyName = companyByCode.getCompanyName();
        }

        Map<String, Object> departMap = new HashMap<>();
        departMap.put("companyCode",companyCode);
        departMap.put("tenantCode", tenantCode);
        SupQueryResult<OrgDepartReDomain> supQueryResult = orgDepartService.queryDepartPage(departMap);
        // A null result and an empty list both stop the save, since no top-level department can be
        // found without the company's department list.
        if(supQueryResult == null || CollectionUtils.isEmpty(supQueryResult.getList())){
            logger.error(CODE+".saveCompanySalefeeconListBatch.queryDepartPage", departMap);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"组织查询为空1");
        }

        // A parent code of "-1" marks a top-level department; only these own detail rows at this
        // level, and a company without any is refused.
        List<OrgDepartReDomain> newOrgDepartList = supQueryResult.getList().stream().filter(u -> "-1".equals(u.getDepartPcode())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(newOrgDepartList)) {
            logger.error(CODE+".saveCompanySalefeeconListBatch.newOrgDepartList");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"组织查询为空2");
        }

        // The service takes the codes as one comma-joined string, e.g. "D1,D2,D3", the same form
        // every department filter in this class uses.
        String departCode = newOrgDepartList.stream().map(u -> u.getDepartCode()).collect(Collectors.joining(","));

        Map<String, Object> querySalefeeconListMap = new HashMap<>();
        querySalefeeconListMap.put("departCode",departCode);
        querySalefeeconListMap.put("tenantCode",tenantCode);
        //判断提交的部门是否已存在明细
        SupQueryResult<StSalefeeconListReDomain> stSalefeeconListReDomainSupQueryResult = stSalefeeconListService.querySalefeeconListPage(querySalefeeconListMap);
        // Starts at zero so that, with no existing rows, the cap check below sees only the
        // submitted weights.
        BigDecimal reduce = BigDecimal.ZERO;
        if(stSalefeeconListReDomainSupQueryResult != null && CollectionUtils.isNotEmpty(stSalefeeconListReDomainSupQueryResult.getList())){
            List<String> departCodes = jsonToList.stream().map(StSalefeeconListDomain::getDepartCode).collect(Collectors.toList());
            // Any submitted department that already has a row aborts the whole batch before
            // anything is written; the message names those departments.
            List<StSalefeeconListReDomain> collect2 = stSalefeeconListReDomainSupQueryResult.getList().stream().filter(u -> departCodes.contains(u.getDepartCode())).collect(Collectors.toList());
            if(CollectionUtils.isNotEmpty(collect2)){
                logger.error(CODE+".saveCompanySalefeeconListBatch.collect2");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,collect2.stream().map(u->u.getDepartName()).collect(Collectors.joining(","))+"已存在");
            }
            // Weights of all existing rows under the top-level departments count toward the cap,
            // not only rows of the submitted departments.
            reduce = stSalefeeconListReDomainSupQueryResult.getList().stream().map(StSalefeeconListDomain::getSalefeeconWeight).reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        //查询公司费控，取费控代码
        Map<String, Object> salefeeconMap = new HashMap<>();
        salefeeconMap.put("companyCode",companyCode);
        salefeeconMap.put("tenantCode", tenantCode);
        // Only the first fee-control record returned for the company is used; its code links every
        // new row to that record.
        SupQueryResult<StSalefeeconReDomain> stSalefeeconReDomainSupQueryResult = stSalefeeconService.querySalefeeconPage(salefeeconMap);
        if(stSalefeeconReDomainSupQueryResult == null || CollectionUtils.isEmpty(stSalefeeconReDomainSupQueryResult.getList())){
            logger.error(CODE+".saveCompanySalefeeconListBatch.querySalefeeconPage", salefeeconMap);
            logger.error(CODE+".saveCompanySalefeeconListBatch.newOrgDepartList");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"暂未查到公司费控");
        }
        // Each row is stamped with server-side values, overwriting whatever the client sent, and
        // its weight is added to the running total.
        for (StSalefeeconListDomain stSalefeeconListDomain : jsonToList) {
            stSalefeeconListDomain.setSalefeeconCode(stSalefeeconReDomainSupQueryResult.getList().get(0).getSalefeeconCode());
            // A parent code of "-1" marks these rows as the first level of detail under the
            // company's fee control.
            stSalefeeconListDomain.setSalefeeconListPcode("-1");
            stSalefeeconListDomain.setTenantCode(tenantCode);
            stSalefeeconListDomain.setChannelCode(channelCode);
            stSalefeeconListDomain.setUserCode(userSession.getUserCode());
            stSalefeeconListDomain.setUserName(userSession.getUserName());
            stSalefeeconListDomain.setCompanyCode(companyCode);
            stSalefeeconListDomain.setCompanyShortname(companyName);
            reduce = reduce.add(stSalefeeconListDomain.getSalefeeconWeight());
        }
        // 检查总比例是否超过100
        if(reduce.compareTo(BigDecimal.valueOf(100)) > 0){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"费用比例总和已超过100%");
        }
        // The service's response bean goes back to the client unchanged.
        return stSalefeeconListService.saveSalefeeconListBatch(jsonToList);
    }

    @RequestMapping(value = "getCompanySalefeeconList.json", name = "获取销售费用下级控制明细")
    @ResponseBody
    public StSalefeeconListReDomain getCompanySalefeeconList(Integer salefeeconListId) {
        // When the id check fails, this returns null instead of an error bean, so the client
        // receives an empty body.
        if (StringUtils.isBlank(salefeeconListId)) {
            logger.error(CODE+".getCompanySalefeeconList", "param is null");
            return null;
        }
        return stSalefeeconListService.getSalefeeconList(salefeeconListId);
    }

    @RequestMapping(value = "updateCompanySalefeeconList.json", name = "更新销售费用下级控制明细")
    @ResponseBody
    public HtmlJsonReBean updateCompanySalefeeconList(HttpServletRequest request, String param) {
        if (StringUtils.isEmpty(param)) {
            logger.error(CODE+".updateCompanySalefeeconList", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"参数不能为空");
        }
        // Tenant and channel are overwritten from the request so the update runs under the
        // caller's tenant; every other field reaches the service as parsed.
        StSalefeeconListDomain stSalefeeconListDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(param, StSalefeeconListDomain.class);
        stSalefeeconListDomain.setTenantCode(getTenantCode(request));
        stSalefeeconListDomain.setChannelCode(BaseInterUtil.getChannelCode(request));
        return stSalefeeconListService.updateSalefeeconList(stSalefeeconListDomain);
    }

    @RequestMapping(value = "deleteCompanySalefeeconList.json", name = "删除销售费用下级控制明细")
    @ResponseBody
    public HtmlJsonReBean deleteCompanySalefeeconList(Integer salefeeconListId) {
        // The id goes straight to the service; only its presence is checked here.
        if (StringUtils.isBlank(salefeeconListId)) {
            logger.error(CODE+".deleteCompanySalefeeconList", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"参数不能为空");
        }
        return stSalefeeconListService.deleteSalefeeconList(salefeeconListId);
    }

    @RequestMapping(value = "queryCompanySalefeeconListPage.json", name = "查询销售费用下级控制明细分页列表")
    @ResponseBody
    public SupQueryResult<StSalefeeconListReDomain> queryCompanySalefeeconListPage(HttpServletRequest request) {
        Map<String, Object> orgDepartMap = new HashMap<>();
        UserSession userSession = getUserSession(request);
        orgDepartMap.put("companyCode", userSession.getCompanyCode());
        orgDepartMap.put("tenantCode",getTenantCode(request));
        // The full department list is kept in list because getchirld needs every level, not only
        // the top one, to reach the leaf departments.
        SupQueryResult<OrgDepartReDomain> orgDepartReDomainSupQueryResult = orgDepartService.queryDepartPage(orgDepartMap);
        if (orgDepartReDomainSupQueryResult == null || CollectionUtils.isEmpty(orgDepartReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".queryCompanySalefeeconListPage.queryDepartPage", orgDepartMap);
            return new SupQueryResult<>();
        }
        List<OrgDepartReDomain> list = orgDepartReDomainSupQueryResult.getList();
        List<OrgDepartReDomain> newOrgDepartList = list.stream().filter(u -> "-1".equals(u.getDepartPcode())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(newOrgDepartList)) {
            logger.error(CODE + ".queryCompanySalefeeconListPage.queryDepartPage.1", orgDepartMap + "===" + userSession.getDepartCode());
            return new SupQueryResult<>();
        }
        // Paging and filter fields come from the request; order and fuzzy flags are added, and the
        // department filter then limits the result to rows of top-level departments.
        Map<String, Object> param = assemMapParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy", true);
        }
        param.put("departCode",newOrgDepartList.stream().map(u->u.getDepartCode()).collect(Collectors.joining(",")));
        //剩余额度=明细额度-下级末级部门费用计划已用额度之和
        SupQueryResult<StSalefeeconListReDomain> stSalefeeconListReDomainSupQueryResult = stSalefeeconListService.querySalefeeconListPage(param);
        if(stSalefeeconListReDomainSupQueryResult != null && CollectionUtils.isNotEmpty(stSalefeeconListReDomainSupQueryResult.getList())){
            // For each detail row, used amount Numu is the sum of Numu over current plans in the
            // leaf departments below its department, and Nums is Numa minus that. For example,
            // Numa 500 with plans using 120, 80 and one null gives Numu 200 and Nums 300.
            for (StSalefeeconListReDomain stSalefeeconListReDomain : stSalefeeconListReDomainSupQueryResult.getList()) {
                //查询子集合
                Map<String, Object> querySalefeeplanMap = new HashMap<>();
                Date date = new Date();
                //按当前日期过滤
                List<String> departCodeList = new ArrayList<>();
                // departCodeList is rebuilt for every row, so each row counts only its own
                // subtree; a department with no leaf below it reports zero used and its full
                // amount remaining.
                getchirld(stSalefeeconListReDomain.getDepartCode(),list,departCodeList);
                if (CollectionUtils.isEmpty(departCodeList)) {
                    stSalefeeconListReDomain.setSalefeeconNumu(BigDecimal.ZERO);
                    stSalefeeconListReDomain.setSalefeeconNums(stSalefeeconListReDomain.getSalefeeconNuma());
                    continue;
                }
                querySalefeeplanMap.put("departCode",departCodeList.stream().collect(Collectors.joining(",")));
                // The same instant goes into both date keys, so the plan query is bounded on each
                // side by now.
                querySalefeeplanMap.put("salefeeconStartQend",date);
                querySalefeeplanMap.put("salefeeconEndQstart",date);
                SupQueryResult<StSalefeeplanReDomain> stSalefeeplanReDomainSupQueryResult = stSalefeeplanService.querySalefeeplanPage(querySalefeeplanMap);
                if(stSalefeeplanReDomainSupQueryResult != null && CollectionUtils.isNotEmpty(stSalefeeplanReDomainSupQueryResult.getList())){
                    // Plans with a null used amount are filtered out, so they add nothing to the
                    // sum.
                    BigDecimal reduce = stSalefeeplanReDomainSupQueryResult.getList().stream().filter(u->u.getSalefeeconNumu()  != null).map(u->u.getSalefeeconNumu()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    stSalefeeconListReDomain.setSalefeeconNumu(reduce);
                    stSalefeeconListReDomain.setSalefeeconNums(stSalefeeconListReDomain.getSalefeeconNuma().subtract(reduce));
                }else {
                    stSalefeeconListReDomain.setSalefeeconNumu(BigDecimal.ZERO);
                    stSalefeeconListReDomain.setSalefeeconNums(stSalefeeconListReDomain.getSalefeeconNuma());
                }
            }
        }
        return stSalefeeconListReDomainSupQueryResult;
    }

    // 递归收集上级部门下所有末级部门（departOrgin为1）的编码
    public static void getchirld(String departPcode,List<OrgDepartReDomain> departList,List<String> departCodeList){
        // Depth-first walk over the flat list. Each entry whose parent equals departPcode is
        // either a leaf (departOrgin "1"), whose code is added and not descended into, or an inner
        // node searched again with its own code as parent. The whole list is rescanned at every
        // level. Duplicate rows for one department are each followed, so any leaves below it would
        // be listed once per duplicate.
        for (OrgDepartReDomain orgDepartReDomain : departList) {
            if(departPcode.equals(orgDepartReDomain.getDepartPcode())){
                if("1".equals(orgDepartReDomain.getDepartOrgin())){
                    departCodeList.add(orgDepartReDomain.getDepartCode());
                    continue;
                }
                getchirld(orgDepartReDomain.getDepartCode(),departList,departCodeList);
            }
        }
    }
    public static void main(String[] args) {
        // Builds a small tree under root "1": 10 holds 100 (twice) and 102, 102 holds leaf 1020,
        // and 20 holds leaf 200. Walking from "1" prints [1020, 200], because 100 has no children
        // and inner nodes are never added.
        List<OrgDepartReDomain> departList = new ArrayList<>();
        //一级部门一分支部门
        OrgDepartReDomain da = new OrgDepartReDomain();
        da.setDepartCode("10");
        da.setDepartPcode("1");
        da.setDepartOrgin("0");
        departList.add(da);
        //二级部门三分支部门
        OrgDepartReDomain da1 = new OrgDepartReDomain();
        da1.setDepartCode("100");
        da1.setDepartPcode("10");
        da1.setDepartOrgin("0");
        departList.add(da1);
        OrgDepartReDomain da11 = new OrgDepartReDomain();
        da11.setDepartCode("100");
        da11.setDepartPcode("10");
        da11.setDepartOrgin("0");
        departList.add(da11);
        OrgDepartReDomain da111 = new OrgDepartReDomain();
        da111.setDepartCode("102");
        da111.setDepartPcode("10");
        da111.setDepartOrgin("0");
        departList.add(da111);

        //三级部门二最末部门
        OrgDepartReDomain da1111 = new OrgDepartReDomain();
        da1111.setDepartCode("1020");
        da1111.setDepartPcode("102");
        da1111.setDepartOrgin("1");
        departList.add(da1111);

        OrgDepartReDomain d1 = new OrgDepartReDomain();
        d1.setDepartCode("20");
        d1.setDepartPcode("1");
        d1.setDepartOrgin("0");
        departList.add(d1);
        OrgDepartReDomain d2 = new OrgDepartReDomain();
        d2.setDepartCode("200");
        d2.setDepartPcode("20");
        d2.setDepartOrgin("1");
        departList.add(d2);
        List<String> departCodeList = new ArrayList<>();
        getchirld("1",departList,departCodeList);
        System.out.println(departCodeList);
    }

    /**
     * Returns a summary map. totalNum is the monthly total and planNum the monthly planned amount.
     * userNum sums the amounts of the top-level detail rows, remainNum is totalNum minus userNum,
     * and userMoney is the used amount of current plans across all leaf departments. For example,
     * a total of 1000 with rows of 300 and 200 gives userNum 500 and remainNum 500.
     */
    @RequestMapping(value = "queryCompanyTotalNum.json", name = "查询总额度")
    @ResponseBody
    public HtmlJsonReBean queryCompanyTotalNum(HttpServletRequest request) {
        //查询总额度、已分配额度、拟定方案额度
        Map<String, Object> salefeeconMap = new HashMap<>();
        Map<String,Object> resMap = new HashMap<>();
        UserSession userSession = getUserSession(request);
        String companyCode = userSession.getCompanyCode();
        String tenantCode = getTenantCode(request);
        salefeeconMap.put("companyCode",companyCode);
        salefeeconMap.put("tenantCode", tenantCode);
        SupQueryResult<StSalefeeconReDomain> stSalefeeconReDomainSupQueryResult = stSalefeeconService.querySalefeeconPage(salefeeconMap);
        if(stSalefeeconReDomainSupQueryResult == null || CollectionUtils.isEmpty(stSalefeeconReDomainSupQueryResult.getList())){
            logger.error(CODE+".queryCompanyTotalNum.querySalefeeconPage", companyCode + "===" + tenantCode);
            // With no fee-control record, all five figures are reported as zero.
            resMap.put("totalNum",0);
            resMap.put("userNum",0);
            resMap.put("planNum",0);
            resMap.put("remainNum",0);
            resMap.put("userMoney",0);
            return new HtmlJsonReBean(resMap);
        }
        StSalefeeconReDomain stSalefeeconReDomain = stSalefeeconReDomainSupQueryResult.getList().get(0);
        resMap.put("totalNum",stSalefeeconReDomain.getSalefeeconMonthNuma());
        resMap.put("planNum",stSalefeeconReDomain.getSalefeeconMonthNumf());
        //查询所有一级部门
        Map<String, Object> orgDepartMap = new HashMap<>();
        orgDepartMap.put("companyCode", companyCode);
        orgDepartMap.put("tenantCode",tenantCode);
        SupQueryResult<OrgDepartReDomain> orgDepartReDomainSupQueryResult = orgDepartService.queryDepartPage(orgDepartMap);
        if (orgDepartReDomainSupQueryResult == null || CollectionUtils.isEmpty(orgDepartReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".queryCompanyTotalNum.queryDepartPage", orgDepartMap);
            // When a department lookup fails, the total and planned figures already set are kept,
            // and the remainder equals the full total.
            resMap.put("userNum",0);
            resMap.put("remainNum",stSalefeeconReDomain.getSalefeeconMonthNuma());
            resMap.put("userMoney",0);
            return new HtmlJsonReBean(resMap);
        }
        List<OrgDepartReDomain> list = orgDepartReDomainSupQueryResult.getList();
        List<OrgDepartReDomain> newOrgDepartList = list.stream().filter(u -> "-1".equals(u.getDepartPcode())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(newOrgDepartList)) {
            logger.error(CODE + ".queryCompanyTotalNum.queryDepartPage.1", orgDepartMap);
            resMap.put("userNum",0);
            resMap.put("remainNum",stSalefeeconReDomain.getSalefeeconMonthNuma());
            resMap.put("userMoney",0);
            return new HtmlJsonReBean(resMap);
        }
        List<String> departCodeList = new ArrayList<>();
        // Starting the walk at "-1" gathers the leaves under every top-level department in one
        // pass, so userMoney covers the whole company rather than a single row.
        getchirld("-1", list, departCodeList);
        if(CollectionUtils.isEmpty(departCodeList)){
            resMap.put("userMoney",0);
        }else {
            Date date = new Date();
            Map<String, Object> querySalefeeplanMap = new HashMap<>();
            querySalefeeplanMap.put("departCode",departCodeList.stream().collect(Collectors.joining(",")));
            querySalefeeplanMap.put("salefeeconStartQend",date);
            querySalefeeplanMap.put("salefeeconEndQstart",date);
            SupQueryResult<StSalefeeplanReDomain> stSalefeeplanReDomainSupQueryResult = stSalefeeplanService.querySalefeeplanPage(querySalefeeplanMap);
            if(stSalefeeplanReDomainSupQueryResult != null && CollectionUtils.isNotEmpty(stSalefeeplanReDomainSupQueryResult.getList())){
                BigDecimal reduce = stSalefeeplanReDomainSupQueryResult.getList().stream().filter(u -> u.getSalefeeconNumu() != null).map(u -> u.getSalefeeconNumu()).reduce(BigDecimal.ZERO, BigDecimal::add);
                resMap.put("userMoney",reduce);
            }else {
                resMap.put("userMoney",0);
            }
        }
        Map<String, Object> param = new HashMap<>();
        //汇总一级部门明细的额度
        param.put("departCode",newOrgDepartList.stream().map(u->u.getDepartCode()).collect(Collectors.joining(",")));
        param.put("tenantCode",tenantCode);
        SupQueryResult<StSalefeeconListReDomain> stSalefeeconListReDomainSupQueryResult = stSalefeeconListService.querySalefeeconListPage(param);
        // userMoney is already filled here, so only the assigned and remaining amounts take
        // defaults.
        if(stSalefeeconListReDomainSupQueryResult == null || CollectionUtils.isEmpty(stSalefeeconListReDomainSupQueryResult.getList())){
            logger.error(CODE + ".queryCompanyTotalNum.querySalefeeconListPage", param);
            resMap.put("userNum",0);
            resMap.put("remainNum",stSalefeeconReDomain.getSalefeeconMonthNuma());
            return new HtmlJsonReBean(resMap);
        }
        //剩余额度为总额度除去已分配的
        BigDecimal reduce = stSalefeeconListReDomainSupQueryResult.getList().stream().filter(u->u.getSalefeeconNuma() != null).map(StSalefeeconListDomain::getSalefeeconNuma).reduce(BigDecimal.ZERO, BigDecimal::add);
        resMap.put("userNum",reduce);
        resMap.put("remainNum",stSalefeeconReDomain.getSalefeeconMonthNuma().subtract(reduce));
        return new HtmlJsonReBean(resMap);
    }

    @RequestMapping(value = "queryCompanyNextDepart.json", name = "查看员工所在下级组织")
    @ResponseBody
    public SupQueryResult<OrgDepartReDomain> queryCompanyNextDepart(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        String tenantCode = getTenantCode(request);
        String companyCode = userSession.getCompanyCode();
        Map<String, Object> orgDepartMap = new HashMap<>();
        orgDepartMap.put("companyCode", companyCode);
        orgDepartMap.put("tenantCode",tenantCode);
        SupQueryResult<OrgDepartReDomain> orgDepartReDomainSupQueryResult = orgDepartService.queryDepartPage(orgDepartMap);
        if (orgDepartReDomainSupQueryResult == null || CollectionUtils.isEmpty(orgDepartReDomainSupQueryResult.getList())) {
            logger.error(CODE + ".queryCompanyNextDepart.queryDepartPage", orgDepartMap);
            return new SupQueryResult<>();
        }
        // Only top-level departments are candidates, the same set the batch save accepts.
        List<OrgDepartReDomain> departReDomainList = orgDepartReDomainSupQueryResult.getList().stream().filter(u -> "-1".equals(u.getDepartPcode())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(departReDomainList)) {
            logger.error(CODE + ".queryCompanyNextDepart.queryDepartPage1", orgDepartMap);
            return new SupQueryResult<>();
        }
        //获取部门已经使用过了的
        Map<String,Object> param = new HashMap<>();
        param.put("companyCode",companyCode);
        param.put("departCode",departReDomainList.stream().map(u->u.getDepartCode()).collect(Collectors.joining(",")));
        // A detail row found for one of these departments marks that department as taken.
        SupQueryResult<StSalefeeconListReDomain> stSalefeeconListReDomainSupQueryResult = stSalefeeconListService.querySalefeeconListPage(param);
        // With no existing rows, every top-level department is offered and the total equals the
        // list size.
        if(stSalefeeconListReDomainSupQueryResult == null || CollectionUtils.isEmpty(stSalefeeconListReDomainSupQueryResult.getList())){
            SupQueryResult<OrgDepartReDomain> supQueryResult = new SupQueryResult<>();
            supQueryResult.setTotal(departReDomainList.size());
            supQueryResult.setList(departReDomainList);
            return supQueryResult;
        }
        List<String> departCodes = stSalefeeconListReDomainSupQueryResult.getList().stream().map(u -> u.getDepartCode()).collect(Collectors.toList());
        // What remains are the departments with no row. For example, top-level D1, D2 and D3 with
        // a row only for D2 returns D1 and D3 with a total of 2.
        List<OrgDepartReDomain> notExistDepartList = departReDomainList.stream().filter(u -> !departCodes.contains(u.getDepartCode())).collect(Collectors.toList());
        SupQueryResult<OrgDepartReDomain> supQueryResult = new SupQueryResult<>();
        supQueryResult.setTotal(notExistDepartList.size());
        supQueryResult.setList(notExistDepartList);
        return supQueryResult;
    }

}
