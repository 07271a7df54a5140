/*
 * Tests of the fee-plan endpoints: saving one plan or a batch, then reading, updating, deleting
 * and paging plans. Plan ids follow save order on the reseeded stub.
 */
package cn.com.qj.bff.controller.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.qj.bff.BffTestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SalefeeplanConTest extends BffTestSupport {

    private static final String URL = "/web/st/salefeeplanCon/";

    @Test
    public void saveSalefeeconStampsTenantChannelAndUser() throws Exception {
        Map<?, ?> saved = (Map<?, ?>) savePlan("D111", 12000).get("dataObj");
        // Tenant, channel and user are filled in on the server side; the posted JSON holds none of
        // them.
        assertEquals("T01", saved.get("tenantCode"));
        assertEquals("CH01", saved.get("channelCode"));
        assertEquals("U1", saved.get("userCode"));
        assertEquals("张三", saved.get("userName"));
        // A save with no param at all is refused.
        assertEquals("参数不能为空", map(URL + "saveSalefeecon.json").get("msg"));
    }

    @Test
    public void saveSalefeeplanBatchSavesAllThenRefusesADepartmentThatHasAPlan() throws Exception {
        String plans = "[{\"departCode\":\"D111\",\"departName\":\"上海店\"},{\"departCode\":\"D21\",\"departName\":\"北京店\"}]";
        // dataObj lists the saved plans, one per entry.
        assertEquals(2, ((List<?>) map(URL + "saveSalefeeplanBatch.json", "param", plans).get("dataObj")).size());
        String again = "[{\"departCode\":\"D112\"},{\"departCode\":\"D21\"}]";
        // D21 already has a plan from the first batch. The message names it by the name saved
        // then, since the second batch gives none.
        assertEquals("组织名称北京店已存在", map(URL + "saveSalefeeplanBatch.json", "param", again).get("msg"));
    }

    @Test
    public void getSalefeeplanAnswersTheSavedPlan() throws Exception {
        savePlan("D111", 12000);
        assertEquals(12000, map(URL + "getSalefeeplan.json", "salefeeplanId", "1").get("salefeeconNumu"));
    }

    @Test
    public void updateSalefeeplanChangesTheAmount() throws Exception {
        savePlan("D111", 12000);
        assertEquals(true, map(URL + "updateSalefeeplan.json", "param", "{\"salefeeplanId\":1,\"salefeeconNumu\":15000}").get("success"));
        assertEquals(15000, map(URL + "getSalefeeplan.json", "salefeeplanId", "1").get("salefeeconNumu"));
    }

    @Test
    public void deleteSalefeeplanRemovesThePlan() throws Exception {
        savePlan("D111", 12000);
        assertEquals(true, map(URL + "deleteSalefeeplan.json", "salefeeplanId", "1").get("success"));
        // After deletion the get answers an empty body, which call turns into null.
        assertNull(call(URL + "getSalefeeplan.json", "salefeeplanId", "1"));
    }

    @Test
    public void querySalefeeplanPageFiltersByTheRequestParameters() throws Exception {
        savePlan("D111", 12000);
        savePlan("D21", 5000);
        // The departCode request parameter filters the page, so total counts only D21's plan.
        Map<?, ?> page = map(URL + "querySalefeeplanPage.json", "departCode", "D21");
        assertEquals(1, page.get("total"));
        assertEquals(5000, row((List<?>) page.get("list"), 0).get("salefeeconNumu"));
    }
}
