package cn.com.qj.bff.common.send;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of the services: holds the sender that reaches the service centres.
 */
public abstract class SupperFacade {

    /**
     * Injected by Spring, so a subclass has a sender only when it is itself a Spring bean.
     */
    @Autowired
    protected HtmlIBaseService htmlIBaseService;
}
