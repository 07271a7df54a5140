/*
 * Tests of the department-level fee-control endpoints. These set second-level ratio rows under the
 * first-level rows that saveFirstLevel writes for D1 and D2, and they report amounts used and
 * remaining. On the reseeded stub the first-level rows take ids 1 and 2, so the first department
 * row saved is id 3.
 */
package cn.com.qj.bff.controller.st;

import static org.junit.Assert.assertEquals;

import cn.com.qj.bff.BffTestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SalefeeconLisDepartConTest extends BffTestSupport {

    private static final String URL = "/web/st/salefeeconLisDepartCon/";
    /**
     * D11 and D12 sit below D1: 50% and 20% sum to 70, and 30000 and 12000 are those shares of
     * D1's 60000.
     */
    private static final String D11 = "{\"departCode\":\"D11\",\"departName\":\"华东区\",\"salefeeconWeight\":50,\"salefeeconNuma\":30000}";
    private static final String D12 = "{\"departCode\":\"D12\",\"departName\":\"直营店\",\"salefeeconWeight\":20,\"salefeeconNuma\":12000}";
    /** A root department with no parent code, as the org centre may hold one. */
    private static final String ROOT = "{\"departCode\":\"ROOT\",\"departName\":\"总部\",\"companyCode\":\"CO1\",\"tenantCode\":\"T01\"}";

    private String save(String param) throws Exception {
        // Answers the save's message, which is the refusal text when the save is refused.
        return (String) map(URL + "saveDepartSalefeeconListBatch.json", "param", param).get("msg");
    }

    @Test
    public void saveDepartSalefeeconListBatchThenGetShowsTheUpperRow() throws Exception {
        saveFirstLevel();
        save("[" + D11 + "]");
        Map<?, ?> d11 = map(URL + "getDepartSalefeeconList.json", "salefeeconListId", "3");
        // The parent code is the id of D1's first-level row, and SF1 is the fee-control code the
        // first-level rows hold.
        assertEquals("1", d11.get("salefeeconListPcode"));
        assertEquals("SF1", d11.get("salefeeconCode"));
    }

    @Test
    public void saveDepartSalefeeconListBatchRefusals() throws Exception {
        // Each later refusal is reached by clearing the one before it; with no first-level rows
        // there is no upper row at all.
        assertEquals("暂未查到上级费控", save("[" + D11 + "]"));
        saveFirstLevel();
        assertEquals("华东区费控比例不能为空", save("[{\"departName\":\"华东区\"}]"));
        // 50 + 51 = 101 goes over 100.
        assertEquals("费用比例总和已超过100%", save("[" + D11 + ",{\"departCode\":\"D12\",\"salefeeconWeight\":51}]"));
        save("[" + D11 + "]");
        assertEquals("华东区已存在", save("[" + D11 + "]"));
        user.setEmployeeCode("E9");
        // E9 leads to no department in the org data, and once E9 is linked to D12 the lookup fails
        // one step later.
        assertEquals("组织查询为空2", save("[" + D12 + "]"));
        addRow("org.departemp.saveDepartemp", "{\"departCode\":\"D12\",\"employeeCode\":\"E9\",\"tenantCode\":\"T01\"}");
        assertEquals("组织查询为空3", save("[" + D12 + "]"));
    }

    @Test
    public void updateDepartSalefeeconListChangesTheRow() throws Exception {
        saveFirstLevel();
        save("[" + D11 + "]");
        call(URL + "updateDepartSalefeeconList.json", "param", "{\"salefeeconListId\":3,\"salefeeconNumf\":1000}");
        assertEquals(1000, map(URL + "getDepartSalefeeconList.json", "salefeeconListId", "3").get("salefeeconNumf"));
    }

    @Test
    public void deleteDepartSalefeeconListRemovesTheRow() throws Exception {
        saveFirstLevel();
        save("[" + D11 + "]");
        assertEquals(true, map(URL + "deleteDepartSalefeeconList.json", "salefeeconListId", "3").get("success"));
        // The second delete finds no row and answers false.
        assertEquals(false, map(URL + "deleteDepartSalefeeconList.json", "salefeeconListId", "3").get("success"));
    }

    @Test
    public void queryDepartSalefeeconListPageAnswersUsedAndRemaining() throws Exception {
        // The page must still answer with a parentless root department in the org data.
        addRow("org.depart.saveDepart", ROOT);
        saveFirstLevel();
        save("[" + D11 + "," + D12 + "]");
        savePlan("D111", 12000);
        savePlan("D12", 2000);
        List<?> list = list(URL + "queryDepartSalefeeconListPage.json");
        assertEquals(12000, row(list, 0).get("salefeeconNumu"));
        // D11's used 12000 is the D111 plan below it, so 30000 − 12000 = 18000 remains. D12's own
        // plan of 2000 is not counted, so all of its 12000 remains.
        assertEquals(18000, row(list, 0).get("salefeeconNums"));
        assertEquals(0, row(list, 1).get("salefeeconNumu"));
        assertEquals(12000, row(list, 1).get("salefeeconNums"));
    }

    @Test
    public void queryDepartTotalNumSumsTheDepartment() throws Exception {
        addRow("org.depart.saveDepart", ROOT);
        saveFirstLevel();
        save("[" + D11 + "]");
        savePlan("D111", 12000);
        savePlan("D21", 5000);
        Map<?, ?> total = (Map<?, ?>) map(URL + "queryDepartTotalNum.json").get("dataObj");
        // D1's amount is 60000, D11 takes 30000 of it and 30000 remains. Only D111's 12000 counts
        // as planned money; D21's 5000 is not counted here.
        assertEquals(60000, total.get("totalNum"));
        assertEquals(30000, total.get("userNum"));
        assertEquals(30000, total.get("remainNum"));
        assertEquals(12000, total.get("userMoney"));
    }

    @Test
    public void queryDepartTotalNumWithoutOwnOrLowerRows() throws Exception {
        // With no first-level row the department's total is 0.
        assertEquals(0, ((Map<?, ?>) map(URL + "queryDepartTotalNum.json").get("dataObj")).get("totalNum"));
        saveFirstLevel();
        Map<?, ?> total = (Map<?, ?>) map(URL + "queryDepartTotalNum.json").get("dataObj");
        assertEquals(0, total.get("userNum"));
        // With nothing given to lower rows, all of D1's 60000 remains.
        assertEquals(60000, total.get("remainNum"));
    }

    @Test
    public void queryDepartNextDepartLeavesOutTheDepartmentsSet() throws Exception {
        saveFirstLevel();
        assertEquals(2, list(URL + "queryDepartNextDepart.json").size());
        save("[" + D11 + "]");
        List<?> next = list(URL + "queryDepartNextDepart.json");
        // D11 drops out once it has a row, leaving only D12.
        assertEquals(1, next.size());
        assertEquals("D12", row(next, 0).get("departCode"));
    }
}
