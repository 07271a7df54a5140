/*
 * Tests of the company-level fee-control endpoints. They cover the first-level ratio rows of the
 * top departments, reading, updating and deleting those rows, the company totals, the departments
 * still open for a ratio, and the controller's main method. Ids follow save order on the reseeded
 * stub.
 */
package cn.com.qj.bff.controller.st;

import static org.junit.Assert.assertEquals;

import cn.com.qj.bff.BffTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SalefeeconListCompanyConTest extends BffTestSupport {

    private static final String URL = "/web/st/salefeeconListCompanyCon/";

    private String save(String param) throws Exception {
        // Answers the save's message, the refusal text when the save is refused.
        return (String) map(URL + "saveCompanySalefeeconListBatch.json", "param", param).get("msg");
    }

    @Test
    public void saveCompanySalefeeconListBatchSetsTheFirstLevel() throws Exception {
        saveFirstLevel();
        Map<?, ?> d1 = row(list(URL + "queryCompanySalefeeconListPage.json"), 0);
        assertEquals("SF1", d1.get("salefeeconCode"));
        // A parent code of -1 marks a first-level row, and the short name is the member company
        // name set in signIn.
        assertEquals("-1", d1.get("salefeeconListPcode"));
        assertEquals("青吉商贸", d1.get("companyShortname"));
    }

    @Test
    public void saveCompanySalefeeconListBatchRefusesBadRatios() throws Exception {
        // An empty array is refused before any ratio is checked.
        assertEquals("参数不能为空", save("[]"));
        assertEquals("销售一部费控比例不能为空", save("[{\"departCode\":\"D1\",\"departName\":\"销售一部\"}]"));
        // 60 + 41 = 101 goes over 100.
        assertEquals("费用比例总和已超过100%", save("[{\"departCode\":\"D1\",\"salefeeconWeight\":60},{\"departCode\":\"D2\",\"salefeeconWeight\":41}]"));
        saveFirstLevel();
        // 90 + 1 stays within 100, so this refusal comes from D1 already having a row.
        assertEquals("销售一部已存在", save("[{\"departCode\":\"D1\",\"salefeeconWeight\":1}]"));
    }

    @Test
    public void saveCompanySalefeeconListBatchRefusesWhatTheCentresLack() throws Exception {
        String ratio = "[{\"departCode\":\"X1\",\"salefeeconWeight\":10}]";
        // Each row added clears one refusal: first the company CO2 is missing, then department X1,
        // then its parent X. Once X is added as a top department, what remains is that CO2 has no
        // company fee control.
        user.setCompanyCode("CO2");
        assertEquals("公司查询为空", save(ratio));
        addRow("org.company.saveCompany", "{\"companyCode\":\"CO2\",\"tenantCode\":\"T01\"}");
        assertEquals("组织查询为空1", save(ratio));
        addRow("org.depart.saveDepart", "{\"departCode\":\"X1\",\"departPcode\":\"X\",\"companyCode\":\"CO2\",\"tenantCode\":\"T01\"}");
        assertEquals("组织查询为空2", save(ratio));
        addRow("org.depart.saveDepart", "{\"departCode\":\"X\",\"departPcode\":\"-1\",\"companyCode\":\"CO2\",\"tenantCode\":\"T01\"}");
        assertEquals("暂未查到公司费控", save(ratio));
    }

    @Test
    public void getCompanySalefeeconListAnswersTheRow() throws Exception {
        saveFirstLevel();
        // D1 is saved first, so D2 holds id 2.
        assertEquals("D2", map(URL + "getCompanySalefeeconList.json", "salefeeconListId", "2").get("departCode"));
    }

    @Test
    public void updateCompanySalefeeconListChangesTheRow() throws Exception {
        saveFirstLevel();
        call(URL + "updateCompanySalefeeconList.json", "param", "{\"salefeeconListId\":2,\"salefeeconNuma\":35000}");
        assertEquals(35000, map(URL + "getCompanySalefeeconList.json", "salefeeconListId", "2").get("salefeeconNuma"));
    }

    @Test
    public void deleteCompanySalefeeconListRemovesTheRow() throws Exception {
        saveFirstLevel();
        assertEquals(true, map(URL + "deleteCompanySalefeeconList.json", "salefeeconListId", "2").get("success"));
        // Deleting D2 leaves only D1 on the page.
        assertEquals(1, list(URL + "queryCompanySalefeeconListPage.json").size());
    }

    @Test
    public void queryCompanySalefeeconListPageAnswersUsedAndRemaining() throws Exception {
        saveFirstLevel();
        savePlan("D111", 12000);
        Map<?, ?> d1 = row(list(URL + "queryCompanySalefeeconListPage.json"), 0);
        assertEquals(12000, d1.get("salefeeconNumu"));
        // D1's 60000 less the 12000 planned on D111 leaves 48000.
        assertEquals(48000, d1.get("salefeeconNums"));
    }

    @Test
    public void usedAmountCountsOnlyCurrentPlansOfTheLeavesBelow() throws Exception {
        saveFirstLevel();
        savePlan("D111", 12000);
        savePlan("D112", 1000);
        savePlan("D11", 7000);
        savePlan("D12", 3000, "2020-01-01 00:00:00", "2021-01-01 00:00:00");
        List<?> list = list(URL + "queryCompanySalefeeconListPage.json");
        // 13000 is D111's 12000 plus D112's 1000. The 7000 planned on D11 itself and D12's ended
        // plan add nothing.
        assertEquals(13000, row(list, 0).get("salefeeconNumu"));
        assertEquals(0, row(list, 1).get("salefeeconNumu"));
        // D2 has no current plan, so its whole 30000 remains.
        assertEquals(30000, row(list, 1).get("salefeeconNums"));
    }

    @Test
    public void queryCompanyTotalNumSumsTheCompany() throws Exception {
        saveFirstLevel();
        savePlan("D111", 12000);
        savePlan("D21", 5000);
        Map<?, ?> total = (Map<?, ?>) map(URL + "queryCompanyTotalNum.json").get("dataObj");
        // The company has 100000, and the first-level rows give out 60000 + 30000 = 90000, leaving
        // 10000. The planned money is 12000 + 5000 = 17000.
        assertEquals(100000, total.get("totalNum"));
        assertEquals(80000, total.get("planNum"));
        assertEquals(90000, total.get("userNum"));
        assertEquals(10000, total.get("remainNum"));
        assertEquals(17000, total.get("userMoney"));
    }

    @Test
    public void queryCompanyTotalNumBeforeAnyRatioOrWithoutFeeControl() throws Exception {
        Map<?, ?> total = (Map<?, ?>) map(URL + "queryCompanyTotalNum.json").get("dataObj");
        assertEquals(0, total.get("userNum"));
        // With no ratio rows nothing is given out and all 100000 remains. CO2, which has no fee
        // control, answers a total of 0.
        assertEquals(100000, total.get("remainNum"));
        user.setCompanyCode("CO2");
        assertEquals(0, ((Map<?, ?>) map(URL + "queryCompanyTotalNum.json").get("dataObj")).get("totalNum"));
    }

    @Test
    public void queryCompanyNextDepartLeavesOutTheDepartmentsSet() throws Exception {
        assertEquals(2, list(URL + "queryCompanyNextDepart.json").size());
        // Only D1 gets a row here, so D2 is the one left.
        call(URL + "saveCompanySalefeeconListBatch.json", "param", "[{\"departCode\":\"D1\",\"salefeeconWeight\":60}]");
        List<?> next = list(URL + "queryCompanyNextDepart.json");
        assertEquals(1, next.size());
        assertEquals("D2", row(next, 0).get("departCode"));
    }

    @Test
    public void mainPrintsTheLeavesBelowTheTopDepartment() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured, and System.out is restored in finally even if main throws, so later
        // tests print normally.
        System.setOut(new PrintStream(printed));
        try {
            SalefeeconListCompanyCon.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim ignores surrounding whitespace such as a trailing line break.
        assertEquals("[1020, 200]", printed.toString().trim());
    }
}
