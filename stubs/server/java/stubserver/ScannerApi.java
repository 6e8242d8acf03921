// Part of the backend stand-in (see BackendServer): the labels (active NFC tags, type 1, and QR
// labels, type 2) that can be stuck on a monitored item, and binding them to the business records
// that BusinessApi serves. A label is in use while a record with bindStatus 1 carries it as its
// deviceCode; stopping the monitoring sets that record's bindStatus to 2 and frees the label.
// The labels come from scanner-seed.json.
package stubserver;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.intOf;
import static stubserver.BackendServer.list;
import static stubserver.BackendServer.ok;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ScannerApi {

    private final List<Map<String, Object>> businesses;
    private final List<Map<String, Object>> labels;

    /** Shares the business records of the seed that BusinessApi serves. */
    ScannerApi(Map<String, Object> seed) {
        businesses = list(seed.get("businesses"));
        try (InputStream in = ScannerApi.class.getResourceAsStream("/scanner-seed.json")) {
            Map<String, Object> own = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            labels = list(own.get("labels"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Map<String, BackendServer.Route> routes) {
        routes.put("GET scanner/checkDeviceBindStatus", this::checkDeviceBindStatus);
        routes.put("GET scanner/checkChipBindStatus", this::checkChipBindStatus);
        routes.put("POST scanner/shutdownMonitor", this::shutdownMonitor);
        routes.put("POST scanner/bindChipAndDevice", this::bindChipAndDevice);
    }

    private Map<String, Object> label(String deviceCode) {
        for (Map<String, Object> label : labels) {
            if (label.get("deviceCode").equals(deviceCode)) {
                return label;
            }
        }
        return null;
    }

    /** The record being monitored through this label, or null when the label is free. */
    private Map<String, Object> boundTo(String deviceCode) {
        for (Map<String, Object> business : businesses) {
            if (deviceCode.equals(business.get("deviceCode")) && intOf(business.get("bindStatus")) == 1) {
                return business;
            }
        }
        return null;
    }

    /** isUse true: the label is free; false: it is in use, with the record it is bound to. */
    private Map<String, Object> checkDeviceBindStatus(BackendServer.Request r) {
        Map<String, Object> label = label(r.param("deviceCode"));
        if (label == null || !r.param("type").equals(String.valueOf(intOf(label.get("type"))))) {
            return fail(500, "未找到该标签");
        }
        Map<String, Object> business = boundTo(r.param("deviceCode"));
        Map<String, Object> answer = ok("isUse", business == null);
        if (business != null) {
            Map<String, Object> bound = new LinkedHashMap<>();
            bound.put("id", business.get("id"));
            bound.put("deviceCode", business.get("deviceCode"));
            answer.put("bussiness", bound);
        }
        return answer;
    }

    /** The newest record registered behind the chip; an unknown chip has an empty record. */
    private Map<String, Object> checkChipBindStatus(BackendServer.Request r) {
        Map<String, Object> found = null;
        for (Map<String, Object> business : businesses) {
            if (r.param("chipNumber").equals(business.get("chipNumber"))) {
                found = business;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (found != null) {
            for (Map.Entry<String, Object> field : found.entrySet()) {
                Object value = field.getValue();
                data.put(field.getKey(), value instanceof Number ? String.valueOf(intOf(value)) : value);
            }
            data.remove("minutesAgo");
            data.remove("deptId");
        }
        return ok("data", data);
    }

    private Map<String, Object> shutdownMonitor(BackendServer.Request r) {
        Map<String, Object> business = boundTo(r.param("deviceCode"));
        if (business == null) {
            return fail(500, "该标签未在监控中");
        }
        business.put("bindStatus", 2);
        return ok();
    }

    private Map<String, Object> bindChipAndDevice(BackendServer.Request r) {
        if (r.param("bussinessId").isEmpty()) {
            return fail(500, "缺少业务ID");
        }
        Map<String, Object> business = null;
        for (Map<String, Object> candidate : businesses) {
            if (candidate.get("id").equals(r.param("bussinessId"))) {
                business = candidate;
            }
        }
        if (business == null) {
            return fail(500, "业务记录不存在");
        }
        if (label(r.param("deviceCode")) == null) {
            return fail(500, "未找到该标签");
        }
        if (boundTo(r.param("deviceCode")) != null) {
            return fail(500, "标签已被绑定");
        }
        business.put("deviceCode", r.param("deviceCode"));
        business.put("bindStatus", 1);
        return ok();
    }
}
