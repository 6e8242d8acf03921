// Part of the backend stand-in (see BackendServer): registering a device or a vaccine behind a chip
// as a business record of BusinessApi, uploaded photos, the IMEI trackers (device-seed.json) that
// goods are bound to by hand, and the trackers' factory packets. Times in the data are minutes
// before the server started.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.regex.Pattern;

class DeviceApi {

    /** A reading outside this range (℃) raises the factory packet's warning. */
    private static final double SAFE_LOW = 2.0;
    private static final double SAFE_HIGH = 8.0;
    private static final String[] CHIP_FIELDS = {"deviceCategory", "person", "brand", "model", "useDate", "checkDesc",
            "companyName", "productNum", "productCode", "remark", "address", "image"};
    private static final String[] MEDICAL_FIELDS = {"ndiCode", "cadn", "eadn", "dtn", "drugBaseCode", "productModel",
            "prepSpec", "productSpec", "packRatio", "packUnit", "term", "nisStatus", "vaccinationProgram", "dosage",
            "doseUnit", "minPackUserNum", "creditCode", "factory", "masterName", "companyCode", "cardType", "drugNum",
            "drugNumEndDate", "approvalDate", "gtinCode", "influence", "injectionSite", "injectionTaboo", "attention",
            "adReac", "attaPackType"};

    private final long startedAt = System.currentTimeMillis();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    private final BusinessApi business;
    private final Supplier<String> baseUrl;
    private final List<Map<String, Object>> trackers;
    /** Uploaded files by their fileName: [content type, bytes] */
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();
    /** Ids of the records registered here, newest last. */
    private final List<String> registered = new ArrayList<>();

    DeviceApi(BusinessApi business, Supplier<String> baseUrl) {
        this.business = business;
        this.baseUrl = baseUrl;
        try (InputStream in = DeviceApi.class.getResourceAsStream("/device-seed.json")) {
            Map<String, Object> seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            trackers = list(seed.get("trackers"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Map<String, BackendServer.Route> routes, Map<String, BackendServer.Route> publicRoutes) {
        routes.put("POST common/upload", this::upload);
        publicRoutes.put("GET common/download/resource", this::download);
        routes.put("POST scanner/insertChipInfo", r -> insert(r, CHIP_FIELDS, r.param("deviceCategory")));
        routes.put("POST scanner/insertMedicalInfo", r -> insert(r, MEDICAL_FIELDS, "6"));
        routes.put("GET evvm2/device/list", this::deviceList);
        routes.put("POST evvm2/goods_device", this::bindGoods);
        routes.put("GET control/factoryCheck", this::factoryCheck);
    }

    /** Forgets the records registered here, so the lists are as seeded again. */
    synchronized void forgetRegistered() {
        business.businesses.removeIf(b -> registered.contains(b.get("id")));
        registered.clear();
    }

    private String time(Object minutesAgo) {
        return timeFormat.format(new Date(startedAt - intOf(minutesAgo) * 60_000L));
    }

    /** The multipart part "file" is kept; its url is served by common/download/resource. */
    private Map<String, Object> upload(BackendServer.Request r) {
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int boundaryAt = r.contentType.indexOf("boundary=");
        if (!r.contentType.startsWith("multipart/") || boundaryAt < 0) {
            return fail(500, "上传文件不能为空");
        }
        String boundary = "--" + r.contentType.substring(boundaryAt + 9).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String name = "upload.jpg";
            int filenameAt = headers.indexOf("filename=\"");
            if (filenameAt >= 0) {
                name = headers.substring(filenameAt + 10, headers.indexOf('"', filenameAt + 10));
            }
            byte[] bytes = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String fileName = "/profile/upload/" + new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(new Date())
                    + "/" + System.nanoTime() + "_" + name;
            String type = name.endsWith(".png") ? "image/png" : "image/jpeg";
            files.put(fileName, new Object[]{type, bytes});
            return ok("fileName", fileName, "url", baseUrl.get() + "common/download/resource?resource=" + fileName);
        }
        return fail(500, "上传文件不能为空");
    }

    private Map<String, Object> download(BackendServer.Request r) {
        Object[] file = files.get(r.param("resource"));
        return file == null ? fail(404, "文件不存在") : ok("contentType", file[0], "bytes", file[1]);
    }

    /** The newest record of a chip, a stopped one only when there is no other. */
    private Map<String, Object> recordOfChip(String chipNumber) {
        Map<String, Object> found = null;
        for (Map<String, Object> record : business.businesses) {
            if (chipNumber.equals(record.get("chipNumber")) && (found == null || rank(record) < rank(found))) {
                found = record;
            }
        }
        return found;
    }

    private static long rank(Map<String, Object> record) {
        return (intOf(record.get("bindStatus")) == 2 ? 1L << 40 : 0) + intOf(record.get("minutesAgo"));
    }

    /** Registers what is behind a chip: the chip's open record is updated, or a new one is created. */
    private synchronized Map<String, Object> insert(BackendServer.Request r, String[] fields, String category) {
        String chipNumber = r.param("chipNumber");
        if (chipNumber.isEmpty()) {
            return fail(500, "芯片编号不能为空");
        }
        if (!category.matches("[1-6]")) {
            return fail(500, "设备类型不正确");
        }
        Map<String, Object> record = recordOfChip(chipNumber);
        if (record == null || intOf(record.get("bindStatus")) == 2) {
            int id = 0;
            for (Map<String, Object> b : business.businesses) {
                id = Math.max(id, Integer.parseInt((String) b.get("id")));
            }
            record = new LinkedHashMap<>();
            record.put("id", String.valueOf(id + 1));
            record.put("code", "HD" + (id + 1));
            record.put("chipNumber", chipNumber);
            record.put("deviceCode", "");
            record.put("bindStatus", 0);
            record.put("warningStatus", 0);
            record.put("deptId", r.user.get("deptId"));
            record.put("minutesAgo", (int) -((System.currentTimeMillis() - startedAt) / 60_000L));
            record.put("createTime", timeFormat.format(new Date()));
            business.businesses.add(record);
            registered.add((String) record.get("id"));
        }
        for (String field : fields) {
            if (r.params.containsKey(field)) {
                record.put(field, r.param(field));
            }
        }
        if (r.params.containsKey("medicalImage")) {
            record.put("image", r.param("medicalImage"));
        }
        if (r.params.containsKey("attaPackType")) {
            record.put("packType", r.param("attaPackType"));
        }
        record.put("deviceCategory", Integer.parseInt(category));
        record.put("updateTime", timeFormat.format(new Date()));
        return ok("data", record.get("id"));
    }

    private Map<String, Object> tracker(String imei) {
        for (Map<String, Object> tracker : trackers) {
            if (tracker.get("imei").equals(imei)) {
                return tracker;
            }
        }
        return null;
    }

    /** Trackers whose IMEI contains the given text; all of them without one. */
    private Map<String, Object> deviceList(BackendServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tracker : trackers) {
            if (((String) tracker.get("imei")).contains(r.param("imei"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("searchValue", null);
                row.put("createBy", "admin");
                row.put("createTime", time(tracker.get("minutesAgo")));
                row.put("updateBy", "");
                row.put("updateTime", time(tracker.get("minutesAgo")));
                row.put("remark", "");
                row.put("deviceCode", tracker.get("imei"));
                row.put("deviceName", tracker.get("deviceName"));
                row.put("netStatus", intOf(tracker.get("netStatus")));
                row.put("deviceStatus", intOf(tracker.get("deviceStatus")));
                row.put("iccid", tracker.get("iccid"));
                row.put("imei", tracker.get("imei"));
                row.put("cardId", tracker.get("cardId"));
                rows.add(row);
            }
        }
        return ok("total", rows.size(), "rows", rows);
    }

    /** Binds a tracker to goods: the record is monitored through it, if no other record is. */
    private synchronized Map<String, Object> bindGoods(BackendServer.Request r) {
        Map<String, Object> goods = business.business(r.param("goodsId"));
        if (goods == null) {
            return fail(500, "业务不存在");
        }
        Map<String, Object> tracker = tracker(r.param("imei"));
        if (tracker == null) {
            return fail(500, "设备不存在");
        }
        for (Map<String, Object> other : business.businesses) {
            if (other != goods && tracker.get("imei").equals(other.get("deviceCode")) && intOf(other.get("bindStatus")) == 1) {
                return fail(500, "该设备已绑定其他货品");
            }
        }
        goods.put("deviceCode", tracker.get("imei"));
        goods.put("bindStatus", 1);
        goods.put("bindTime", timeFormat.format(new Date()));
        goods.put("updateTime", goods.get("bindTime"));
        return ok();
    }

    /**
     * The last packet a tracker sent at the factory; a reading out of the safe range warns. A query
     * without an IMEI gets its error code alone, with no msg.
     */
    private Map<String, Object> factoryCheck(BackendServer.Request r) {
        if (r.param("imei").isEmpty()) {
            return fail(400, null);
        }
        Map<String, Object> tracker = tracker(r.param("imei"));
        if (tracker == null || tracker.get("packet") == null) {
            return fail(500, "未查询到该设备数据");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> packet = (Map<String, Object>) tracker.get("packet");
        String picked = time(packet.get("minutesAgo"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("year", picked.substring(0, 4));
        data.put("month", picked.substring(5, 7));
        data.put("hour", picked.substring(11, 13));
        data.put("min", picked.substring(14, 16));
        data.put("second", picked.substring(17, 19));
        for (String key : new String[]{"pacName", "packNum", "idel", "power", "signal", "version"}) {
            data.put(key, packet.get(key));
        }
        data.put("iccid", tracker.get("iccid"));
        data.put("imei", tracker.get("imei"));
        data.put("pickDateTime", picked);
        String warning = "0";
        List<Map<String, Object>> chips = new ArrayList<>();
        for (List<Object> reading : BackendServer.<List<Object>>list(packet.get("readings"))) {
            double temp = ((Number) reading.get(2)).doubleValue();
            warning = temp < SAFE_LOW || temp > SAFE_HIGH ? "1" : warning;
            Map<String, Object> chip = new LinkedHashMap<>();
            chip.put("status", reading.get(1));
            chip.put("temp", String.valueOf(temp));
            chip.put("recordTime", time(reading.get(0)));
            chips.add(chip);
        }
        data.put("warning", warning);
        data.put("chipDtoList", chips);
        return ok("data", data);
    }
}
