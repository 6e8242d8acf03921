// Part of the backend stand-in (see BackendServer): the devices behind the business records as the
// instruction screens read them (a page of devices, one device's state) and the command that sets
// their acquisition interval. Records and readings are the seed's, shared with BusinessApi; battery
// and signal come from devices.json; the interval is the gap between a device's last two readings
// until a command sets it.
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InstructionsApi {

    private final List<Map<String, Object>> businesses;
    /** [businessId, minutesAgo, temp] */
    private final List<List<Object>> readings;
    private final List<Map<String, Object>> devices;
    /** deviceCode → acquisition interval in seconds, once a command has set it */
    private final Map<String, Integer> intervals = new HashMap<>();

    InstructionsApi(Map<String, Object> seed) {
        businesses = list(seed.get("businesses"));
        readings = list(seed.get("readings"));
        try (InputStream in = InstructionsApi.class.getResourceAsStream("/devices.json")) {
            Map<String, Object> data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            devices = list(data.get("devices"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Map<String, BackendServer.Route> routes) {
        routes.put("POST vvm/bussiness/pageBusiness", this::pageBusiness);
        routes.put("POST vvm/bussiness/getById", this::getById);
        routes.put("POST control/editCommand", this::editCommand);
    }

    /** Records with a label bound to them, newest first; keyword in code, person, address or company. */
    private List<Map<String, Object>> inUse(String keyword) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> business : businesses) {
            boolean matched = keyword.isEmpty();
            for (String field : new String[]{"deviceCode", "person", "address", "companyName"}) {
                matched |= String.valueOf(business.getOrDefault(field, "")).contains(keyword);
            }
            if (intOf(business.get("bindStatus")) == 1 && matched) {
                rows.add(business);
            }
        }
        rows.sort(Comparator.comparing(b -> intOf(b.get("minutesAgo"))));
        return rows;
    }

    private Map<String, Object> pageBusiness(BackendServer.Request r) {
        List<Map<String, Object>> rows = inUse(r.param("keyword"));
        int size = r.param("pageSize").isEmpty() ? rows.size() : Integer.parseInt(r.param("pageSize"));
        int from = r.param("pageNum").isEmpty() ? 0 : (Integer.parseInt(r.param("pageNum")) - 1) * size;
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"id", "deviceCode", "chipNumber", "person", "address"}) {
                row.put(key, rows.get(i).get(key));
            }
            page.add(row);
        }
        return ok("total", String.valueOf(rows.size()), "rows", page);
    }

    private Map<String, Object> getById(BackendServer.Request r) {
        for (Map<String, Object> business : businesses) {
            if (business.get("id").equals(r.param("id"))) {
                String code = (String) business.get("deviceCode");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", business.get("id"));
                data.put("deviceCode", code);
                data.put("address", business.get("address"));
                for (Map<String, Object> device : devices) {
                    if (device.get("deviceCode").equals(code)) {
                        data.put("power", device.get("power"));
                        data.put("signalLevel", device.get("signalLevel"));
                    }
                }
                Integer interval = intervals.containsKey(code) ? intervals.get(code) : readingGap((String) business.get("id"));
                data.put("acqCycle", interval == null ? null : String.valueOf(interval));
                return ok("data", data);
            }
        }
        return fail(500, "业务记录不存在");
    }

    /** Seconds between a record's last two readings, or null with fewer than two. */
    private Integer readingGap(String id) {
        List<Integer> ago = new ArrayList<>();
        for (List<Object> reading : readings) {
            if (reading.get(0).equals(id)) {
                ago.add(intOf(reading.get(1)));
            }
        }
        ago.sort(null);
        return ago.size() < 2 ? null : (ago.get(1) - ago.get(0)) * 60;
    }

    /** Sets the acquisition interval of one device, or with type "1" of every device in use. */
    private Map<String, Object> editCommand(BackendServer.Request r) {
        int second;
        try {
            second = Integer.parseInt(r.param("second"));
        } catch (NumberFormatException e) {
            return fail(500, "采集间隔格式不正确");
        }
        if (second < 15) {
            return fail(500, "采集间隔不得小于15秒");
        }
        List<String> codes = new ArrayList<>();
        for (Map<String, Object> business : inUse("")) {
            if ("1".equals(r.param("type")) || business.get("deviceCode").equals(r.param("deviceCode"))) {
                codes.add((String) business.get("deviceCode"));
            }
        }
        if (codes.isEmpty()) {
            return fail(500, "设备不存在或未启用");
        }
        for (String code : codes) {
            intervals.put(code, second);
        }
        return ok();
    }
}
