// Part of the backend stand-in (see BackendServer): the app's releases, from releases.json, and the
// signed-in user's report e-mail, kept on that user's record.
package stubserver;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.intOf;
import static stubserver.BackendServer.ok;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PersonalApi {

    private final List<Map<String, Object>> releases;

    PersonalApi() throws IOException {
        try (InputStream in = PersonalApi.class.getResourceAsStream("/releases.json")) {
            releases = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
        }
    }

    void register(Map<String, BackendServer.Route> publicRoutes, Map<String, BackendServer.Route> routes) {
        publicRoutes.put("GET vvm/version/checkUpdate", this::checkUpdate);
        routes.put("POST system/user/addEmail", this::addEmail);
        routes.put("POST system/user/getUserEmail", r -> {
            String email = String.valueOf(r.user.getOrDefault("email", ""));
            return ok("data", email.isEmpty() ? null : email);
        });
    }

    /** The release with the highest build number for the asked OS (1 Android, 2 iOS). */
    private Map<String, Object> checkUpdate(BackendServer.Request r) {
        Map<String, Object> latest = null;
        for (Map<String, Object> release : releases) {
            if (r.param("os").equals(release.get("os"))
                    && (latest == null || intOf(release.get("num")) > intOf(latest.get("num")))) {
                latest = release;
            }
        }
        if (latest == null) {
            return fail(500, "暂无版本信息");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", latest.get("version"));
        data.put("url", latest.get("url"));
        data.put("num", latest.get("num"));
        return ok("data", data);
    }

    private Map<String, Object> addEmail(BackendServer.Request r) {
        String email = r.param("addEmail").trim();
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return fail(500, "邮箱格式不正确");
        }
        r.user.put("email", email);
        return ok();
    }
}
