package stubs;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.ServletRequestDataBinder;

/**
 * STAND-IN for the sign-in, which is outside this project: at {@code /stub/signin} it keeps a
 * UserSession made from the request's parameters (userCode, userName, userPcode, merberCompname,
 * companyCode, employeeCode, departCode) in the HTTP session, with no password, and answers it.
 */
public class SignInStub extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        UserSession userSession = new UserSession();
        new ServletRequestDataBinder(userSession).bind(request);
        request.getSession().setAttribute(SpringmvcController.USER_SESSION, userSession);
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(JsonUtil.buildNonDefaultBinder().toJson(userSession));
    }
}
