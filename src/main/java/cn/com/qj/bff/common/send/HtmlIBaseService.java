package cn.com.qj.bff.common.send;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * The sender: POSTs one call as a form to the service centres at {@code router.url} (field
 * {@code method} and one field a parameter) and reads the {@link HtmlJsonReBean} they answer. A
 * call that fails is logged and answers null.
 */
@Service
public class HtmlIBaseService {

    private static final Logger logger = LoggerFactory.getLogger(HtmlIBaseService.class);

    /**
     * One template serves every call; it keeps no per-call state here.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    @Value("${router.url}")
    private String routerUrl;

    public HtmlJsonReBean sendMesReBean(PostParamMap<String, Object> pmap) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        // The method name goes first, under the field method. A parameter also named method would
        // be added as a second value of that field, not replace it.
        form.add("method", pmap.getApiCode());
        for (Map.Entry<String, Object> entry : pmap.entrySet()) {
            Object value = entry.getValue();
            // Strings go as they are, so a value already turned into JSON text by putParamToJson
            // is not encoded twice. Any other value, an Integer id for example, is sent as its
            // JSON text.
            form.add(entry.getKey(), value instanceof String ? (String) value : JsonUtil.buildNonDefaultBinder().toJson(value));
        }
        try {
            String answer = restTemplate.postForObject(routerUrl, form, String.class);
            return JsonUtil.buildNormalBinder().getJsonToObject(answer, HtmlJsonReBean.class);
        } catch (RestClientException e) {
            logger.error(pmap.getApiCode() + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * The answer's data converted into the class, or null when there is none.
     */
    public <T> T senReObject(PostParamMap<String, Object> pmap, Class<T> clazz) {
        Object dataObj = getDataObj(pmap);
        // dataObj is an untyped Object, so it is written back to JSON and read again as the class.
        return null == dataObj ? null : JsonUtil.buildNormalBinder().getJsonToObject(JsonUtil.buildNormalBinder().toJson(dataObj), clazz);
    }

    /**
     * The answer's data, {@code {"list": [...], "total": n}}, as a page of the class.
     */
    public <T> SupQueryResult<T> sendReSupObject(PostParamMap<String, Object> pmap, Class<T> clazz) {
        // The data must be a map holding list and total. A failed call gives null here.
        Map<?, ?> dataObj = (Map<?, ?>) getDataObj(pmap);
        if (null == dataObj) {
            return null;
        }
        SupQueryResult<T> result = new SupQueryResult<T>();
        result.setList(JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(dataObj.get("list")), clazz));
        // total is read as any Number and widened to long.
        result.setTotal(((Number) dataObj.get("total")).longValue());
        return result;
    }

    private Object getDataObj(PostParamMap<String, Object> pmap) {
        HtmlJsonReBean htmlJsonReBean = sendMesReBean(pmap);
        // A failed call (null) and an answer marked unsuccessful are both logged and both give
        // null.
        if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess()) {
            logger.error(pmap.getApiCode() + " answered " + (null == htmlJsonReBean ? null : htmlJsonReBean.getMsg()));
            return null;
        }
        return htmlJsonReBean.getDataObj();
    }
}
