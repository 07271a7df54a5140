/*
 * Exercises StSalefeeconListService against its service centre. Each test first saves one row, for
 * tenant T01 with list code L1 and department D1, through saveD1. It then reads the row, changes
 * its state or deletes it, by id or by tenant and code, and checks the answer. The last test
 * points the service's router at an address with no listener and checks what comes back.
 */
package cn.com.qj.bff.service.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.qj.bff.BffTestSupport;
import cn.com.qj.bff.domain.st.StSalefeeconListDomain;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

public class StSalefeeconListServiceTest extends BffTestSupport {

    @Autowired
    private StSalefeeconListService stSalefeeconListService;

    private void saveD1() {
        StSalefeeconListDomain domain = new StSalefeeconListDomain();
        domain.setDepartCode("D1");
        domain.setSalefeeconListCode("L1");
        domain.setSalefeeconWeight(BigDecimal.TEN);
        domain.setTenantCode("T01");
        assertEquals(true, stSalefeeconListService.saveSalefeeconList(domain).isSuccess());
    }

    /**
     * Reads the row with id 1, so it assumes the row stored by saveD1 is the one given id 1.
     */
    private Integer dataState() {
        return stSalefeeconListService.getSalefeeconList(1).getDataState();
    }

    @Test
    public void saveSalefeeconListStoresTheRow() {
        saveD1();
        assertEquals("L1", stSalefeeconListService.getSalefeeconList(1).getSalefeeconListCode());
    }

    @Test
    public void updateSalefeeconListStateNeedsTheOldState() {
        saveD1();
        // The third argument is the state the row must already be in. A new row is in state 0, so
        // this call succeeds and moves the row to state 1.
        assertEquals(true, stSalefeeconListService.updateSalefeeconListState(1, 1, 0, null).isSuccess());
        assertEquals(Integer.valueOf(1), dataState());
        // The same call with old state 0 now fails, because the row is in state 1.
        assertEquals(false, stSalefeeconListService.updateSalefeeconListState(1, 2, 0, null).isSuccess());
    }

    @Test
    public void updateSalefeeconListStateByCodeChangesTheState() {
        saveD1();
        // Tenant T01 and code L1 find the row from saveD1, which then moves from state 0 to 1.
        assertEquals(true, stSalefeeconListService.updateSalefeeconListStateByCode("T01", "L1", 1, 0, null).isSuccess());
        assertEquals(Integer.valueOf(1), dataState());
    }

    @Test
    public void getSalefeeconListByCodeAnswersTheRow() {
        saveD1();
        // The answer's data object is read as a map keyed by field name, so the department saved
        // in saveD1 comes back under departCode.
        assertEquals("D1", ((Map<?, ?>) stSalefeeconListService.getSalefeeconListByCode("T01", "L1").getDataObj()).get("departCode"));
    }

    @Test
    public void deleteSalefeeconListByCodeRemovesTheRow() {
        saveD1();
        assertEquals(true, stSalefeeconListService.deleteSalefeeconListByCode("T01", "L1").isSuccess());
        assertNull(stSalefeeconListService.getSalefeeconList(1));
        // A second delete of the same tenant and code finds no row and fails.
        assertEquals(false, stSalefeeconListService.deleteSalefeeconListByCode("T01", "L1").isSuccess());
    }

    @Test
    public void theSenderAnswersNullWhenTheCentresDoNotAnswer() throws Exception {
        Object routerUrl = ReflectionTestUtils.getField(htmlIBaseService, "routerUrl");
        // Port 1 on the loopback address has nothing listening, so every call to the centres fails
        // to connect.
        ReflectionTestUtils.setField(htmlIBaseService, "routerUrl", "http://127.0.0.1:1/");
        try {
            // When the centre does not answer, these service calls give null instead of throwing.
            assertNull(stSalefeeconListService.deleteSalefeeconList(1));
            assertNull(stSalefeeconListService.querySalefeeconListPage(null));
            assertEquals(0, map("/web/st/salefeeconListCompanyCon/queryCompanyNextDepart.json").get("total"));
        } finally {
            // Restored in finally, so that other tests sharing this service reach the centres
            // again even when an assertion above fails.
            ReflectionTestUtils.setField(htmlIBaseService, "routerUrl", routerUrl);
        }
    }
}
