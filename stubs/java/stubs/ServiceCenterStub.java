package stubs;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.util.StreamUtils;

/**
 * STAND-IN for the remote service centres (st, org, um), which are outside this project and can't
 * be had here. A small HTTP server that answers the sender's protocol (a form with {@code method}
 * and one field a parameter; the answer is an HtmlJsonReBean as JSON) from rows held in memory as
 * maps, one table an entity, seeded from {@code stubs/data.json}. The entity is the method name's
 * middle part, and the last part says what to do: save, update state, update, get, delete or
 * query a page. Under {@code mvn jetty:run} it is a listener that starts on the port of
 * {@code router.url}.
 */
public class ServiceCenterStub implements ServletContextListener {

    private static final List<String> NO_FILTER = Arrays.asList("order", "fuzzy", "page", "rows");

    private final ObjectMapper mapper = new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
            .enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
    private HttpServer server;

    public void start(int port, String seedFile) throws IOException {
        seed(seedFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Drops every row and loads the seed file's tables anew. */
    public synchronized void seed(String seedFile) throws IOException {
        tables.clear();
        tables.putAll(mapper.readValue(new File(seedFile), new TypeReference<Map<String, List<Map<String, Object>>>>() {
        }));
    }

    @Override
    public void contextInitialized(ServletContextEvent event) {
        Properties properties = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/bff.properties")) {
            properties.load(in);
            start(URI.create(System.getProperty("router.url", properties.getProperty("router.url"))).getPort(), "stubs/data.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void contextDestroyed(ServletContextEvent event) {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        for (String pair : StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                fields.put(URLDecoder.decode(keyValue[0], "UTF-8"), parse(URLDecoder.decode(keyValue[1], "UTF-8")));
            }
        }
        HtmlJsonReBean answer;
        try {
            answer = answer(String.valueOf(fields.remove("method")), fields);
        } catch (RuntimeException e) {
            answer = new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, e.toString());
        }
        byte[] body = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** A field's JSON value, or its text when it is no JSON. */
    private Object parse(String value) {
        try {
            return mapper.readValue(value, Object.class);
        } catch (IOException e) {
            return value;
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized HtmlJsonReBean answer(String method, Map<String, Object> fields) {
        String[] parts = method.split("\\.");
        String entity = parts[1];
        String op = parts[2];
        String idField = entity + "Id";
        List<Map<String, Object>> table = tables.computeIfAbsent(entity, key -> new ArrayList<Map<String, Object>>());
        if (op.startsWith("save")) {
            Object domain = fields.values().iterator().next();
            for (Map<String, Object> row : domain instanceof List ? (List<Map<String, Object>>) domain : Collections.singletonList((Map<String, Object>) domain)) {
                row.put(idField, nextId(table, idField));
                row.putIfAbsent(entity + "Code", String.valueOf(row.get(idField)));
                row.putIfAbsent("dataState", 0);
                table.add(row);
            }
            return new HtmlJsonReBean(domain);
        }
        if (op.startsWith("update") && op.contains("State")) {
            Object dataState = fields.remove("dataState");
            Object oldDataState = fields.remove("oldDataState");
            fields.remove("map");
            List<Map<String, Object>> rows = find(table, fields);
            if (rows.isEmpty() || !String.valueOf(oldDataState).equals(String.valueOf(rows.get(0).get("dataState")))) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "no " + entity + " " + fields + " in state " + oldDataState);
            }
            rows.get(0).put("dataState", dataState);
            return new HtmlJsonReBean();
        }
        if (op.startsWith("update")) {
            Map<String, Object> domain = (Map<String, Object>) fields.values().iterator().next();
            List<Map<String, Object>> rows = find(table, Collections.singletonMap(idField, domain.get(idField)));
            if (null == domain.get(idField) || rows.isEmpty()) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "no " + entity + " " + domain.get(idField));
            }
            rows.get(0).putAll(domain);
            return new HtmlJsonReBean(rows.get(0));
        }
        if (op.startsWith("get")) {
            List<Map<String, Object>> rows = find(table, fields);
            return new HtmlJsonReBean(rows.isEmpty() ? null : rows.get(0));
        }
        if (op.startsWith("delete")) {
            List<Map<String, Object>> rows = find(table, fields);
            if (rows.isEmpty()) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "no " + entity + " " + fields);
            }
            table.removeAll(rows);
            return new HtmlJsonReBean();
        }
        if (op.startsWith("query")) {
            Map<String, Object> map = fields.get("map") instanceof Map ? (Map<String, Object>) fields.get("map") : Collections.<String, Object>emptyMap();
            List<Map<String, Object>> rows = find(table, map);
            int total = rows.size();
            int size = toInt(map.get("rows"));
            if (size > 0) {
                int from = Math.min(total, (Math.max(toInt(map.get("page")), 1) - 1) * size);
                rows = rows.subList(from, Math.min(total, from + size));
            }
            Map<String, Object> page = new LinkedHashMap<String, Object>();
            page.put("list", rows);
            page.put("total", total);
            return new HtmlJsonReBean(page);
        }
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "unknown method " + method);
    }

    private static int nextId(List<Map<String, Object>> table, String idField) {
        int max = 0;
        for (Map<String, Object> row : table) {
            max = Math.max(max, toInt(row.get(idField)));
        }
        return max + 1;
    }

    private static int toInt(Object value) {
        return null == value || "".equals(value) ? 0 : Integer.parseInt(String.valueOf(value));
    }

    /**
     * The rows that match every filter: a key ending in Qstart means field >= value, Qend field <=
     * value, a value with commas is a list of allowed values, any other value must be equal. Null
     * or empty values, order, fuzzy and paging are no filter.
     */
    private static List<Map<String, Object>> find(List<Map<String, Object>> table, Map<String, Object> filters) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table) {
            if (matches(row, filters)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean matches(Map<String, Object> row, Map<String, Object> filters) {
        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            String key = filter.getKey();
            Object value = filter.getValue();
            if (null == value || "".equals(value) || NO_FILTER.contains(key)) {
                continue;
            }
            boolean start = key.endsWith("Qstart");
            if (start || key.endsWith("Qend")) {
                Object field = row.get(key.substring(0, key.length() - (start ? 6 : 4)));
                if (null == field || (start ? compare(field, value) < 0 : compare(field, value) > 0)) {
                    return false;
                }
            } else if (!Arrays.asList(String.valueOf(value).split(",")).contains(String.valueOf(row.get(key)))) {
                return false;
            }
        }
        return true;
    }

    /** Numbers by value, anything else (dates as yyyy-MM-dd HH:mm:ss) by its text. */
    private static int compare(Object field, Object value) {
        try {
            return new BigDecimal(String.valueOf(field)).compareTo(new BigDecimal(String.valueOf(value)));
        } catch (NumberFormatException e) {
            return String.valueOf(field).compareTo(String.valueOf(value));
        }
    }
}
