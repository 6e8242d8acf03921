// Part of the backend stand-in (see BackendServer): the business records, their readings, tracks
// and warning messages, and the lists, statistics and curves the app asks for, all computed from
// the seeded data. Times in the data are minutes before the server started.
package stubserver;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.intOf;
import static stubserver.BackendServer.list;
import static stubserver.BackendServer.ok;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BusinessApi {

    private static final String[] CATEGORY_KEYS = {"", "box", "packageX", "depot", "car", "other", "product"};

    private final long startedAt = System.currentTimeMillis();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);

    final List<Map<String, Object>> businesses;
    /** [businessId, minutesAgo, temp] */
    final List<List<Object>> readings;
    /** [businessId, minutesAgo, latitude, longitude] */
    final List<List<Object>> locations;
    final List<Map<String, Object>> messages;

    BusinessApi(Map<String, Object> seed) {
        businesses = list(seed.get("businesses"));
        readings = list(seed.get("readings"));
        locations = list(seed.get("locations"));
        messages = list(seed.get("messages"));
        for (Map<String, Object> business : businesses) {
            business.put("createTime", time(business.get("minutesAgo")));
            business.put("updateTime", business.get("createTime"));
        }
    }

    void register(Map<String, BackendServer.Route> routes) {
        routes.put("GET vvm/bussiness/stateStatus", r -> stateStatus());
        routes.put("GET vvm/bussiness/stateDeviceCategory", r -> stateDeviceCategory());
        routes.put("GET vvm/bussiness/stateCateStatus", r -> stateCateStatus());
        routes.put("GET vvm/bussiness/list1", r -> table(monitored(), r));
        routes.put("GET vvm/bussiness/list", this::search);
        routes.put("GET vvm/bussiness/{id}", r -> {
            Map<String, Object> business = business(r.param("id"));
            return business == null ? fail(500, "业务记录不存在") : ok("data", row(business));
        });
        routes.put("POST vvm/bussiness/cleanWarning", this::cleanWarning);
        routes.put("GET vvm/location/selectLocationLast2", this::lastLocations);
        routes.put("GET vvm/location/locationLastDetails", this::lastLocationDetails);
        routes.put("GET vvm/location/locationLine", this::locationLine);
        routes.put("POST vvm/temp/listBetweenDate", this::temperatures);
        routes.put("GET vvm/msg/list", this::messages);
    }

    String time(Object minutesAgo) {
        return timeFormat.format(new Date(startedAt - (long) (intOf(minutesAgo) * 60_000L)));
    }

    Map<String, Object> business(String id) {
        for (Map<String, Object> business : businesses) {
            if (business.get("id").equals(id)) {
                return business;
            }
        }
        return null;
    }

    /** Records being monitored: a label is bound to them. */
    private List<Map<String, Object>> monitored() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> business : businesses) {
            if (intOf(business.get("bindStatus")) == 1) {
                rows.add(business);
            }
        }
        return rows;
    }

    /** A record as the lists and the detail screens read it: numbers as numbers. */
    Map<String, Object> row(Map<String, Object> business) {
        Map<String, Object> row = new LinkedHashMap<>(business);
        row.remove("minutesAgo");
        row.remove("deptId");
        row.put("deviceCategory", intOf(business.get("deviceCategory")));
        row.put("warningStatus", intOf(business.get("warningStatus")));
        row.put("bindStatus", intOf(business.get("bindStatus")));
        row.put("pcakRatio", business.getOrDefault("packRatio", ""));
        return row;
    }

    /** RuoYi paging: pageNum from 1 with pageSize; without them, every row. */
    private Map<String, Object> table(List<Map<String, Object>> rows, BackendServer.Request r) {
        List<Map<String, Object>> page = new ArrayList<>();
        int size = r.param("pageSize").isEmpty() ? rows.size() : Integer.parseInt(r.param("pageSize"));
        int from = r.param("pageNum").isEmpty() ? 0 : (Integer.parseInt(r.param("pageNum")) - 1) * size;
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(row(rows.get(i)));
        }
        return ok("total", rows.size(), "rows", page);
    }

    /** One keyword may come under several keys: a record matches when any given field contains it. */
    private Map<String, Object> search(BackendServer.Request r) {
        String[][] fields = {{"person", "person"}, {"address", "address"}, {"companyName", "companyName"},
                {"goodsCode", "code"}, {"goodsCode", "productCode"}, {"productName", "productNum"},
                {"productName", "cadn"}, {"productName", "companyName"}};
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> business : businesses) {
            boolean searched = false;
            boolean matched = false;
            for (String[] field : fields) {
                String keyword = r.param(field[0]);
                if (!keyword.isEmpty()) {
                    searched = true;
                    matched |= String.valueOf(business.getOrDefault(field[1], "")).contains(keyword);
                }
            }
            boolean status = r.param("warningStatus").isEmpty()
                    || r.param("warningStatus").equals(String.valueOf(intOf(business.get("warningStatus"))));
            if ((!searched || matched) && status) {
                rows.add(business);
            }
        }
        rows.sort(Comparator.comparing(b -> intOf(b.get("minutesAgo"))));
        return table(rows, r);
    }

    private Map<String, Object> stateStatus() {
        float normal = 0, warning = 0, error = 0;
        int onLine = 0, stop = 0;
        for (Map<String, Object> business : businesses) {
            switch (intOf(business.get("warningStatus"))) {
                case 0: normal++; break;
                case 1: warning++; break;
                case 2: error++; break;
                default: break;
            }
            int bind = intOf(business.get("bindStatus"));
            onLine += bind == 1 ? 1 : 0;
            stop += bind == 2 ? 1 : 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("normal", normal);
        data.put("error", error);
        data.put("warning", warning);
        data.put("total", businesses.size());
        data.put("onLine", onLine);
        data.put("stop", stop);
        return ok("data", data);
    }

    private Map<String, Object> stateDeviceCategory() {
        Map<String, Object> data = new LinkedHashMap<>();
        for (int category = 1; category < CATEGORY_KEYS.length; category++) {
            data.put(CATEGORY_KEYS[category], 0);
        }
        for (Map<String, Object> business : businesses) {
            String key = CATEGORY_KEYS[intOf(business.get("deviceCategory"))];
            data.put(key, intOf(data.get(key)) + 1);
        }
        data.put("package", data.get("packageX"));
        return ok("data", data);
    }

    private Map<String, Object> stateCateStatus() {
        String[] keys = {"", "box", "icePackage", "depot", "car", "other", "product"};
        Map<String, Object> data = new LinkedHashMap<>();
        for (int category = 1; category < keys.length; category++) {
            int[] counts = new int[3];
            for (Map<String, Object> business : businesses) {
                int status = intOf(business.get("warningStatus"));
                if (intOf(business.get("deviceCategory")) == category && status < 3) {
                    counts[status]++;
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("normal", counts[0]);
            item.put("warning", counts[1]);
            item.put("error", counts[2]);
            data.put(keys[category], item);
        }
        return ok("data", data);
    }

    private List<List<Object>> track(String id) {
        List<List<Object>> points = new ArrayList<>();
        for (List<Object> location : locations) {
            if (location.get(0).equals(id)) {
                points.add(location);
            }
        }
        points.sort(Comparator.comparing(p -> -intOf(p.get(1))));
        return points;
    }

    private List<List<Object>> temps(String id) {
        List<List<Object>> points = new ArrayList<>();
        for (List<Object> reading : readings) {
            if (reading.get(0).equals(id)) {
                points.add(reading);
            }
        }
        points.sort(Comparator.comparing(p -> -intOf(p.get(1))));
        return points;
    }

    /** The latest position and reading of each monitored record, a page at a time. */
    private Map<String, Object> lastLocations(BackendServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> business : monitored()) {
            List<List<Object>> track = track((String) business.get("id"));
            List<List<Object>> temps = temps((String) business.get("id"));
            if (track.isEmpty()) {
                continue;
            }
            List<Object> last = track.get(track.size() - 1);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("bussinessCode", business.get("id"));
            row.put("latitude", last.get(2));
            row.put("longitude", last.get(3));
            row.put("lastTemp", temps.isEmpty() ? null : String.valueOf(temps.get(temps.size() - 1).get(2)));
            row.put("warningStatus", intOf(business.get("warningStatus")));
            row.put("deviceCategory", String.valueOf(intOf(business.get("deviceCategory"))));
            rows.add(row);
        }
        int size = r.param("pageSize").isEmpty() ? rows.size() : Integer.parseInt(r.param("pageSize"));
        int from = r.param("pageNum").isEmpty() ? 0 : (Integer.parseInt(r.param("pageNum")) - 1) * size;
        List<Map<String, Object>> page = new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        return ok("total", rows.size(), "data", page);
    }

    /** The latest position of a record with the highest, lowest and mean of its readings. */
    private Map<String, Object> summary(Map<String, Object> business) {
        String id = (String) business.get("id");
        List<List<Object>> track = track(id);
        List<List<Object>> temps = temps(id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("bussinessCode", id);
        data.put("createTime", business.get("createTime"));
        List<Object> last = track.isEmpty() ? null : track.get(track.size() - 1);
        data.put("latitude", last == null ? "0.00" : last.get(2));
        data.put("longitude", last == null ? "0.00" : last.get(3));
        data.put("deviceCode", business.get("deviceCode"));
        data.put("deviceCategory", String.valueOf(intOf(business.get("deviceCategory"))));
        if (!temps.isEmpty()) {
            double max = -Double.MAX_VALUE, min = Double.MAX_VALUE, sum = 0;
            for (List<Object> reading : temps) {
                double temp = ((Number) reading.get(2)).doubleValue();
                max = Math.max(max, temp);
                min = Math.min(min, temp);
                sum += temp;
            }
            data.put("maxTemp", String.valueOf(max));
            data.put("minTemp", String.valueOf(min));
            data.put("avgTemp", String.format(Locale.ROOT, "%.1f", sum / temps.size()));
            data.put("lastTemp", String.valueOf(temps.get(temps.size() - 1).get(2)));
        }
        data.put("warningStatus", intOf(business.get("warningStatus")));
        data.put("address", business.get("address"));
        return data;
    }

    private Map<String, Object> lastLocationDetails(BackendServer.Request r) {
        Map<String, Object> business = business(r.param("bussinessCode"));
        if (business == null) {
            return fail(500, "业务记录不存在");
        }
        Map<String, Object> data = summary(business);
        data.put("warningStatus", String.valueOf(data.get("warningStatus")));
        return ok("data", data);
    }

    private Map<String, Object> locationLine(BackendServer.Request r) {
        Map<String, Object> business = business(r.param("bussinessCode"));
        if (business == null) {
            return fail(500, "业务记录不存在");
        }
        Map<String, Object> data = summary(business);
        List<Map<String, Object>> points = new ArrayList<>();
        for (List<Object> location : track((String) business.get("id"))) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("latitude", location.get(2));
            point.put("longitude", location.get(3));
            points.add(point);
        }
        data.put("locations", points);
        return ok("data", data);
    }

    /** Readings of a record: type 1 the last 7 days, 2 between startDate and endDate (days, inclusive), 3 all. */
    private Map<String, Object> temperatures(BackendServer.Request r) {
        String id = r.param("businessId");
        Map<String, Object> business = business(id);
        if (business == null) {
            return fail(500, "业务记录不存在");
        }
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        if ("1".equals(r.param("type"))) {
            from = startedAt - 7L * 24 * 60 * 60_000L;
        } else if ("2".equals(r.param("type"))) {
            try {
                from = dayFormat.parse(r.param("startDate")).getTime();
                to = dayFormat.parse(r.param("endDate")).getTime() + 24L * 60 * 60_000L - 1;
            } catch (ParseException e) {
                return fail(500, "日期格式不正确");
            }
        }
        List<Map<String, Object>> temperature = new ArrayList<>();
        for (List<Object> reading : temps(id)) {
            long at = startedAt - intOf(reading.get(1)) * 60_000L;
            if (at >= from && at <= to) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("createTime", time(reading.get(1)));
                row.put("id", id + "-" + intOf(reading.get(1)));
                row.put("packId", "");
                row.put("status", "0");
                row.put("temp", ((Number) reading.get(2)).floatValue());
                row.put("sort", temperature.size());
                row.put("bussinessCode", id);
                row.put("deviceCode", business.get("deviceCode"));
                temperature.add(row);
            }
        }
        Map<String, Object> bussiness = new LinkedHashMap<>();
        for (String key : new String[]{"address", "id", "code", "chipNumber", "deviceCode", "updateTime", "createTime"}) {
            bussiness.put(key, business.get(key));
        }
        bussiness.put("deviceCategory", intOf(business.get("deviceCategory")));
        return ok("temperature", temperature, "bussiness", bussiness);
    }

    /** Warning messages, newest first, with the record's current state; optionally one level. */
    private Map<String, Object> messages(BackendServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> sorted = new ArrayList<>(messages);
        sorted.sort(Comparator.comparing(m -> intOf(m.get("minutesAgo"))));
        for (Map<String, Object> message : sorted) {
            Map<String, Object> business = business((String) message.get("bussinessCode"));
            if (!r.param("warningLevel").isEmpty() && intOf(message.get("warningLevel")) != Integer.parseInt(r.param("warningLevel"))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", message.get("id"));
            row.put("bussinessCode", business.get("id"));
            row.put("address", business.get("address"));
            row.put("person", business.get("person"));
            row.put("createTime", time(message.get("minutesAgo")));
            row.put("deviceCategory", intOf(business.get("deviceCategory")));
            row.put("status", intOf(business.get("warningStatus")));
            row.put("warningLevel", intOf(message.get("warningLevel")));
            rows.add(row);
        }
        List<Map<String, Object>> page = new ArrayList<>();
        int size = r.param("pageSize").isEmpty() ? rows.size() : Integer.parseInt(r.param("pageSize"));
        int from = r.param("pageNum").isEmpty() ? 0 : (Integer.parseInt(r.param("pageNum")) - 1) * size;
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        return ok("total", rows.size(), "rows", page);
    }

    /** Handling a warning: a record in warning goes to "being handled" (3), one being handled back to normal. */
    private Map<String, Object> cleanWarning(BackendServer.Request r) {
        Map<String, Object> business = business(r.param("bussinessId"));
        if (business == null) {
            return fail(500, "业务记录不存在");
        }
        int status = intOf(business.get("warningStatus"));
        if (status == 0) {
            return fail(500, "当前没有需要处理的预警");
        }
        business.put("warningStatus", status == 3 ? 0 : 3);
        business.put("checkDesc", r.param("checkDesc"));
        business.put("updateTime", timeFormat.format(new Date()));
        return ok();
    }
}
