/*
 * Tests of the sales-quota endpoints. They cover quotas a member sets per department and period,
 * and a check of a contract's money against the current quotas. They also cover reading, updating,
 * deleting and paging quotas, a state change guarded by the old state, and the lookup of the
 * signed-in user's department quota. Quota ids and codes follow save order on the reseeded stub.
 */
package cn.com.qj.bff.controller.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.qj.bff.BffTestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class StSalequotaConTest extends BffTestSupport {

    private static final String URL = "/web/st/stSalequota/";
    /**
     * NOW's period includes the present and ENDED's period is over; tests use the two to tell
     * current quotas from ended ones.
     */
    private static final String NOW = "\"salequotaStart\":\"2020-01-01 00:00:00\",\"salequotaEnd\":\"2099-12-31 23:59:59\"";
    private static final String ENDED = "\"salequotaStart\":\"2020-01-01 00:00:00\",\"salequotaEnd\":\"2021-01-01 00:00:00\"";

    private Map<?, ?> saveQuota(String departCode, int nums, String period) throws Exception {
        // The quota goes as JSON in stSalequotaDomainjson with no user fields, which the save
        // fills in.
        return map(URL + "saveStSalequota.json", "stSalequotaDomainjson", "{\"departCode\":\"" + departCode + "\",\"salequotaNums\":" + nums + "," + period + "}");
    }

    private Object check(String contract) throws Exception {
        // Answers the check's message: null when the contract passes, the refusal text otherwise.
        return map(URL + "checkStSalequota.json", "ocContractDomainJson", contract).get("msg");
    }

    private Object quota() throws Exception {
        return map(URL + "queryStSalequota.json").get("dataObj");
    }

    @Test
    public void checkStSalequotaRefusesAContractOverTheQuota() throws Exception {
        saveQuota("D1", 500, NOW);
        assertEquals("超出商品限额", check("{\"contractMoney\":600}"));
    }

    @Test
    public void checkStSalequotaWithinWithoutQuotaAndUnreadable() throws Exception {
        // With no quota at all the check passes.
        assertEquals(true, map(URL + "checkStSalequota.json", "ocContractDomainJson", "{\"contractMoney\":600}").get("success"));
        saveQuota("D1", 500, NOW);
        saveQuota("D1", 200, NOW);
        saveQuota("D1", 900, ENDED);
        assertNull(check("{\"contractMoney\":700}"));
        // The limit is the sum of current quotas, 500 + 200 = 700, and the ended 900 is not
        // counted. So 700 passes and 701 is refused.
        assertEquals("超出商品限额", check("{\"contractMoney\":701}"));
        // A contract that is not JSON is refused with its own message.
        assertEquals("合同信息有误", check("not a contract"));
    }

    @Test
    public void getUserStSalequotaAnswersTheCurrentQuotas() throws Exception {
        saveQuota("D1", 500, NOW);
        saveQuota("D1", 900, ENDED);
        // This endpoint answers a bare array, so call is cast to List rather than read through
        // list.
        List<?> quotas = (List<?>) call(URL + "getUserStSalequota.json");
        assertEquals(1, quotas.size());
        assertEquals(500, row(quotas, 0).get("salequotaNums"));
    }

    @Test
    public void saveStSalequotaStampsTheMember() throws Exception {
        Map<?, ?> saved = (Map<?, ?>) saveQuota("D1", 500, NOW).get("dataObj");
        // The quota is stamped with the member code M1 and the member company name, not with the
        // user code U1 that plans get.
        assertEquals("M1", saved.get("userCode"));
        assertEquals("青吉商贸", saved.get("userName"));
        assertEquals("T01", saved.get("tenantCode"));
    }

    @Test
    public void saveBatchStSalequotaSavesEach() throws Exception {
        String quotas = "[{\"departCode\":\"D1\",\"salequotaNums\":5},{\"departCode\":\"D2\",\"salequotaNums\":6}]";
        assertEquals(true, map(URL + "saveBatchStSalequota.json", "stSalequotaDomainjson", quotas).get("success"));
        // Both rows carry M1, so a filter on that user code finds them.
        assertEquals(2, list(URL + "queryStSalequotaPage.json", "userCode", "M1").size());
    }

    @Test
    public void getStSalequotaAnswersTheQuota() throws Exception {
        saveQuota("D1", 500, NOW);
        assertEquals("D1", map(URL + "getStSalequota.json", "salequotaId", "1").get("departCode"));
    }

    @Test
    public void updateStSalequotaChangesTheQuota() throws Exception {
        saveQuota("D1", 500, NOW);
        call(URL + "updateStSalequota.json", "stSalequotaDomainjson", "{\"salequotaId\":1,\"salequotaNums\":800}");
        assertEquals(800, map(URL + "getStSalequota.json", "salequotaId", "1").get("salequotaNums"));
    }

    @Test
    public void deleteStSalequotaRemovesTheQuota() throws Exception {
        saveQuota("D1", 500, NOW);
        assertEquals(true, map(URL + "deleteStSalequota.json", "salequotaId", "1").get("success"));
        assertNull(call(URL + "getStSalequota.json", "salequotaId", "1"));
    }

    @Test
    public void deleteStSalequotaByCodeRemovesTheQuota() throws Exception {
        saveQuota("D1", 500, NOW);
        assertEquals(true, map(URL + "deleteStSalequotaByCode.json", "salequotaCode", "1").get("success"));
        assertEquals(0, list(URL + "queryStSalequotaPage.json").size());
    }

    @Test
    public void deleteBatchStSalequotaByCodeStopsAtTheFirstFailure() throws Exception {
        saveQuota("D1", 500, NOW);
        saveQuota("D1", 600, NOW);
        saveQuota("D1", 700, NOW);
        assertEquals(true, map(URL + "deleteBatchStSalequotaByCode.json", "salequotaCodesStr", "1,2").get("success"));
        // Code 9 matches no quota, so the batch fails on it and code 3 is never deleted, leaving
        // one of the three.
        assertEquals(false, map(URL + "deleteBatchStSalequotaByCode.json", "salequotaCodesStr", "9,3").get("success"));
        assertEquals(1, list(URL + "queryStSalequotaPage.json").size());
    }

    @Test
    public void queryStSalequotaPagePagesTheQuotas() throws Exception {
        saveQuota("D1", 500, NOW);
        saveQuota("D1", 600, NOW);
        Map<?, ?> page = map(URL + "queryStSalequotaPage.json", "page", "2", "rows", "1");
        // The total counts both quotas, while page 2 of one row holds only the second, 600.
        assertEquals(2, page.get("total"));
        assertEquals(600, row((List<?>) page.get("list"), 0).get("salequotaNums"));
    }

    @Test
    public void updateStSalequotaStateNeedsTheOldState() throws Exception {
        saveQuota("D1", 500, NOW);
        String[] params = {"salequotaId", "1", "dataState", "1", "oldDataState", "0"};
        assertEquals(true, map(URL + "updateStSalequotaState.json", params).get("success"));
        assertEquals(1, map(URL + "getStSalequota.json", "salequotaId", "1").get("dataState"));
        // The same call fails the second time because the state is now 1, not the old state 0 it
        // names.
        assertEquals(false, map(URL + "updateStSalequotaState.json", params).get("success"));
    }

    @Test
    public void getUserStSalequotaToInvalidAnswersTheEndedQuotas() throws Exception {
        saveQuota("D1", 500, NOW);
        saveQuota("D1", 900, ENDED);
        List<?> quotas = (List<?>) call(URL + "getUserStSalequotaToInvalid.json");
        assertEquals(1, quotas.size());
        // Only the ended 900 is listed; the current 500 is left out.
        assertEquals(900, row(quotas, 0).get("salequotaNums"));
    }

    @Test
    public void queryStSalequotaAnswersTheDepartmentQuota() throws Exception {
        saveQuota("D1", 500, NOW);
        // The quota comes back as a string.
        assertEquals("500", quota());
    }

    @Test
    public void queryStSalequotaFallsBackToTheUserAndAnswersZeroWhenUnclear() throws Exception {
        assertEquals("0", quota());
        saveQuota("D1", 500, NOW);
        saveQuota("D1", 600, NOW);
        // Two current quotas for D1 make the answer 0, not their sum or either one.
        assertEquals("0", quota());
        user.setUserCode("U2");
        // From U2 on, the department is found through U2's user record, then its employee, then
        // that employee's department, not through the session's E1. Each missing link answers 0.
        assertEquals("0", quota());
        addRow("um.user.saveUser", "{\"userCode\":\"U2\",\"employeeCode\":\"E2\",\"tenantCode\":\"T01\"}");
        assertEquals("0", quota());
        addRow("org.departemp.saveDepartemp", "{\"departCode\":\"D2\",\"employeeCode\":\"E2\",\"tenantCode\":\"T01\"}");
        saveQuota("D2", 300, NOW);
        // U2 leads to E2, E2 to D2, and D2's quota of 300 gives "300".
        assertEquals("300", quota());
        addRow("org.departemp.saveDepartemp", "{\"departCode\":\"D1\",\"employeeCode\":\"E2\",\"tenantCode\":\"T01\"}");
        // With E2 in both D1 and D2 the answer is 0 again.
        assertEquals("0", quota());
    }
}
