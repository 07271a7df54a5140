/*
 * Base of the controller tests. The static block starts the stub server and publishes its address
 * as the router.url property. Each test's signIn then reseeds the stub, builds MockMvc over the
 * web context and puts the shared UserSession into a mock session. The helpers post form
 * parameters through that session and parse the JSON answer. saveFirstLevel and savePlan write the
 * ratio and plan rows that many tests build on.
 */
package cn.com.qj.bff;

import static org.junit.Assert.assertTrue;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import stubs.ServiceCenterStub;

/**
 * Runs requests through the app's own Spring XML against the service centres' stand-in, started
 * once on a free port and seeded anew before each test, in a session signed in as employee E1 of
 * department D1.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public abstract class BffTestSupport {

    private static final String SEED = "stubs/data.json";
    private static final ServiceCenterStub STUB = new ServiceCenterStub();

    static {
        try {
            // Port 0 lets the stub pick the port, so router.url has to be built from getPort
            // afterwards, not from the argument.
            STUB.start(0, SEED);
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so a failed start makes the
            // class fail to initialize and the tests of every subclass error.
            throw new UncheckedIOException(e);
        }
        System.setProperty("router.url", "http://127.0.0.1:" + STUB.getPort() + "/");
    }

    @Autowired
    private WebApplicationContext context;
    @Autowired
    protected HtmlIBaseService htmlIBaseService;
    private MockMvc mockMvc;
    /**
     * The session holds this same object. A test that changes a field after signIn, such as the
     * employee code, changes who the next request is made for.
     */
    protected final UserSession user = new UserSession();
    private final MockHttpSession session = new MockHttpSession();

    @Before
    public void signIn() throws IOException {
        // Reseeding makes every test start from the same data, which tests rely on when they ask
        // for rows by the ids their saves produced.
        STUB.seed(SEED);
        mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
        // These values come back in assertions: plan saves carry U1 and the user name, quota saves
        // carry M1 and the member company name, and the org lookups go by CO1 and E1.
        user.setUserCode("U1");
        user.setUserName("张三");
        user.setUserPcode("M1");
        user.setMerberCompname("青吉商贸");
        user.setCompanyCode("CO1");
        user.setEmployeeCode("E1");
        session.setAttribute(SpringmvcController.USER_SESSION, user);
    }

    /** Posts the parameters (name, value, ...) in the session; the answer's JSON, or null when empty. */
    protected Object call(String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).session(session);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        String body = mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        // Jackson parses a JSON object into a Map, an array into a List and small numbers into
        // Integer, which is why tests compare amounts with int literals. An empty body, as for a
        // deleted row, gives null.
        return body.isEmpty() ? null : new ObjectMapper().readValue(body, Object.class);
    }

    protected Map<?, ?> map(String url, String... params) throws Exception {
        return (Map<?, ?>) call(url, params);
    }

    protected List<?> list(String url, String... params) throws Exception {
        return (List<?>) map(url, params).get("list");
    }

    protected Map<?, ?> row(List<?> list, int index) {
        return (Map<?, ?>) list.get(index);
    }

    /** Adds a row that no job of this service writes to the service centres' stand-in. */
    protected void addRow(String method, String json) {
        PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(method);
        pmap.putParam("domain", json);
        // The row goes straight to the stub through htmlIBaseService rather than through a
        // controller, and the test fails at once if the stub refuses it.
        assertTrue(htmlIBaseService.sendMesReBean(pmap).isSuccess());
    }

    /** Sets the first-level ratios of D1 (60%, 60000) and D2 (30%, 30000). */
    protected void saveFirstLevel() throws Exception {
        // Saved in this order, the two rows take ids 1 and 2. Their weights sum to 90, under the
        // limit of 100, and their amounts add up to the 90000 that the company total reports as
        // given out.
        call("/web/st/salefeeconListCompanyCon/saveCompanySalefeeconListBatch.json", "param",
                "[{\"departCode\":\"D1\",\"departName\":\"销售一部\",\"salefeeconWeight\":60,\"salefeeconNuma\":60000},"
                        + "{\"departCode\":\"D2\",\"departName\":\"销售二部\",\"salefeeconWeight\":30,\"salefeeconNuma\":30000}]");
    }

    /** Saves a plan of the leaf department over the period. */
    protected Map<?, ?> savePlan(String departCode, int amount, String start, String end) throws Exception {
        return map("/web/st/salefeeplanCon/saveSalefeecon.json", "param", "{\"departCode\":\"" + departCode + "\",\"departName\":\""
                + departCode + "\",\"salefeeconNumu\":" + amount + ",\"salefeeconStart\":\"" + start + "\",\"salefeeconEnd\":\"" + end + "\"}");
    }

    protected Map<?, ?> savePlan(String departCode, int amount) throws Exception {
        // The default period includes the present, so the plan counts as current; the other
        // overload lets a test give an ended period.
        return savePlan(departCode, amount, "2020-01-01 00:00:00", "2099-12-31 23:59:59");
    }
}
