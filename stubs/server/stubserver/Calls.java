/*
 * The calls of the app's backend stand-in (see StubServer): each /api/<methodName> the app's
 * Retrofit services name, plus the paths the app writes itself (the OSS upload info, the ad SDK's
 * getConfigNew3 and system/data/statistics/add). Every answer is computed from the request and the
 * data files: catalogue.json, switches.json, versions.json, users.json, misc.json, ad_config.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

/**
 * Serves each call from six data files loaded once by the constructor. Catalogue, switches,
 * versions and misc are only read here. The users array is changed in memory by modifyContact.
 * Archives and recycleSwitch are the server's changing state. dispatch turns a request into a
 * result (a JSON element, a String, a Raw body or null), and refusals are thrown as ApiError
 * carrying a code and a message.
 */
class Calls {
    private final StubServer s;
    private final JsonObject catalogue;
    private final JsonObject switches;
    private final JsonObject versions;
    private final JsonArray users;
    private final JsonObject misc;
    private final JsonObject adConfig;
    /**
     * Deep copies of misc's "archives" records. Every read and change goes through cloud, which
     * holds this list's lock, and each change is written out by save().
     */
    private final List<JsonObject> archives = new ArrayList<>();
    /**
     * User id to recycle switch (1 or 0). It is kept in memory only and is read and written under
     * this object's lock by setRecycle and recycle.
     */
    private final Map<String, Integer> recycleSwitch = new LinkedHashMap<>();

    /**
     * Each file must parse to the kind cast here (object or array), or Gson's
     * getAsJsonObject/getAsJsonArray throws and the server cannot build Calls.
     */
    Calls(StubServer s) {
        this.s = s;
        catalogue = s.readData("catalogue.json").getAsJsonObject();
        switches = s.readData("switches.json").getAsJsonObject();
        versions = s.readData("versions.json").getAsJsonObject();
        users = s.readData("users.json").getAsJsonArray();
        misc = s.readData("misc.json").getAsJsonObject();
        adConfig = s.readData("ad_config.json").getAsJsonObject();
        // The records are copied so that edits to archives never change the tree held in misc.
        for (JsonElement a : misc.getAsJsonArray("archives")) archives.add(a.getAsJsonObject().deepCopy());
    }

    /**
     * The three fixed paths are matched by suffix before any name is taken, so they work under any
     * prefix. Every other call is named by what follows the last "/api/", or by the last path
     * segment when there is none. A name matching no case goes to cloud, which rejects names it
     * does not know.
     */
    Object dispatch(Req r) {
        // Only one trailing slash is dropped: "/v1/api/getCommonList/" becomes
        // "/v1/api/getCommonList" and names getCommonList.
        String path = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        if (path.endsWith("/getConfigNew3")) return adConfig(r);
        if (path.endsWith("/system/data/statistics/add")) {
            s.record("adStatistics", r.params);
            return new Raw("{\"code\":0,\"msg\":\"ok\"}", "application/json;charset=utf-8");
        }
        if (path.endsWith("/aliyun/oss/get-upload-info")) return uploadInfo(r);
        int api = path.lastIndexOf("/api/");
        // Everything after "/api/" is kept, so "/api/user/getUserRealNameInfo" yields
        // "user/getUserRealNameInfo", which matches no case and ends in cloud's unknown-call
        // error.
        String name = api >= 0 ? path.substring(api + 5) : path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            // switches
            case "getVowSwitch": return vowSwitch(r);
            // Only the first key sent is answered, and an unknown key throws from singleConfig.
            case "getCommonSingleConfig": return singleConfig(switchKeys(r).get(0));
            // catalogue
            case "getCommonList": return page(r, appsOfList(r.need("dataId")), this::appInfoEntity);
            case "searchByDataId": return search(r);
            case "getByIdAppInfo": return appInfoEntity(app(r.need("appId", "id")));
            case "getModSpeedList": return speedList(r.get("packageNames"));
            case "listAppPackageInfo": return packageUpdates(r);
            case "appSpeedTips": return speedTips(app(r.need("appId")));
            case "modAppIsBlack": return isBlack(r);
            case "modStartInfo": return startInfo(r);
            case "getFuzzySearchList": return fuzzy(r.get("keyword", "keyWord", "searchKey"));
            // versions
            case "checkAppVersion": return appVersion(r);
            case "checkForUpdates": return helperVersion(r);
            // reports
            case "advReport": case "floatBallReport": case "reportUsageLog": case "appWish": case "cloudFeedBack":
                // The reply is the value s.record returns for the stored parameters, turned into
                // text.
                return String.valueOf(s.record(name, r.params));
            case "userReport":
                // Only the FEEDBACK module needs a reason; a blank or whitespace-only reason is
                // refused, and other modules are recorded without checks.
                boolean feedback = "FEEDBACK".equals(r.get("systemModule"));
                if (feedback && (r.get("reason") == null || r.get("reason").trim().isEmpty())) throw new ApiError(-1, "请填写反馈内容");
                return String.valueOf(s.record(name, r.params));
            case "reaSonList": return misc.getAsJsonArray("reportReasons");
            // user
            case "byTokenGetUserInfo": return userInfo(user(r));
            case "modifyContact": return modifyContact(r);
            case "getUserRealNameInfo": return realName(user(r));
            case "moduleUserAuthentication": return moduleAuth(r);
            case "enableAccountTransactionVerify": return setRecycle(r);
            case "getAccountTransactionVerifyEnableStatus": return recycle(user(r));
            default: return cloud(name, r);
        }
    }

    // ---- switches ----

    private Object vowSwitch(Req r) {
        // Keys that are not switches are skipped silently here, unlike getCommonSingleConfig,
        // which fails on them.
        JsonObject content = new JsonObject();
        for (String key : switchKeys(r)) if (switches.has(key)) content.add(key, singleConfig(key));
        return content;
    }

    /** The keys sent (comma-separated) in "key" or "keys", else in whichever parameter names a known switch. */
    private List<String> switchKeys(Req r) {
        String sent = r.get("key", "keys");
        if (sent == null) {
            // When neither "key" nor "keys" is sent, every parameter is scanned, and the last one
            // (in params order) with a known switch among its comma parts is used whole. Example:
            // {x: "a,vip"} with only vip defined gives keys [a, vip].
            for (String v : r.params.values()) for (String k : v.split(",")) if (switches.has(k.trim())) sent = v;
        }
        // An empty or all-blank key list is refused rather than answered with nothing.
        if (sent == null || sent.trim().isEmpty()) throw new ApiError(-1, "缺少参数 key");
        List<String> keys = new ArrayList<>();
        for (String k : sent.split(",")) keys.add(k.trim());
        return keys;
    }

    /** {key, value}: value is the switch's JSON text, URL-encoded, as the callers decode it. */
    private JsonObject singleConfig(String key) {
        JsonElement v = switches.get(key);
        if (v == null) throw new ApiError(-1, "配置不存在: " + key);
        // A string switch is used as it is; any other JSON is serialised first. Each "{baseUrl}"
        // is then replaced with this server's base URL.
        String text = (v.isJsonPrimitive() ? v.getAsString() : StubServer.GSON.toJson(v)).replace("{baseUrl}", s.baseUrl());
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        // URLEncoder uses form encoding, so a space becomes "+", and callers must decode the value
        // the same way.
        o.addProperty("value", URLEncoder.encode(text, StandardCharsets.UTF_8));
        return o;
    }

    // ---- catalogue ----

    private String url(String rel) {
        // Null, empty and absolute (http...) values pass through unchanged. A relative path is
        // appended to baseUrl() with no separator added.
        return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : s.baseUrl() + rel;
    }

    private JsonObject app(String id) {
        for (JsonElement e : catalogue.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject();
            // Ids are compared as text after trimming the sent one, so " 7" finds app 7 but "07"
            // does not.
            if (a.get("id").getAsString().equals(id.trim())) return a;
        }
        throw new ApiError(-1, "应用不存在: " + id);
    }

    private JsonObject appByPackage(String pkg) {
        for (JsonElement e : catalogue.getAsJsonArray("apps")) {
            if (e.getAsJsonObject().get("packageName").getAsString().equals(pkg)) return e.getAsJsonObject();
        }
        // Callers must handle null; unlike app, a missing package is not an error here.
        return null;
    }

    private List<JsonObject> appsOfList(String dataId) {
        JsonArray ids = catalogue.getAsJsonObject("lists").getAsJsonArray(dataId.trim());
        if (ids == null) throw new ApiError(-1, "列表不存在: " + dataId);
        List<JsonObject> out = new ArrayList<>();
        // Each id is resolved through app, so a list naming an id missing from "apps" makes the
        // whole request fail.
        for (JsonElement id : ids) out.add(app(id.getAsString()));
        return out;
    }

    private <T> JsonArray page(Req r, List<T> all, java.util.function.Function<T, JsonElement> map) {
        // Page number and size are clamped to at least 1, with defaults of 1 and 16.
        int num = Math.max(1, r.getInt("pageNum", 1));
        int size = Math.max(1, r.getInt("pageSize", 16));
        JsonArray out = new JsonArray();
        // The slice is [(num-1)*size, min(total, num*size)). Example: with 20 items and pageSize
        // 16, page 2 holds items 16 to 19, and page 3 is an empty array.
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) out.add(map.apply(all.get(i)));
        return out;
    }

    private Object search(Req r) {
        String dataId = r.get("dataId");
        // String.valueOf turns a missing keyword into "null", which the check below treats as
        // match-all; a literal keyword "null" also matches every app.
        String kw = String.valueOf(r.get("keyword", "keyWord", "searchKey")).trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        List<JsonObject> from = new ArrayList<>();
        // With a dataId the search covers only that list, and an unknown list throws; without one
        // it covers every app.
        if (dataId != null && !dataId.isEmpty()) from = appsOfList(dataId);
        else for (JsonElement e : catalogue.getAsJsonArray("apps")) from.add(e.getAsJsonObject());
        for (JsonObject a : from) {
            // The match is a case-insensitive substring test on name or package name.
            if (kw.equals("null") || a.get("name").getAsString().toLowerCase(Locale.ROOT).contains(kw)
                    || a.get("packageName").getAsString().toLowerCase(Locale.ROOT).contains(kw)) hits.add(a);
        }
        return page(r, hits, this::appInfoEntity);
    }

    private File file(String rel) {
        return new File(s.dataDir, rel);
    }

    static String md5(File f) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits, giving 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as a missing file, gives "" instead of an error.
            return "";
        }
    }

    static String sizeStr(long bytes) {
        // Example: 512 gives "512B", 1536 gives "1.5KB", and 3145728 gives "3.0MB". Locale.ROOT
        // keeps the decimal point a dot.
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.ROOT, "%.1fKB", bytes / 1024.0);
        return String.format(Locale.ROOT, "%.1fMB", bytes / 1048576.0);
    }

    private String str(JsonObject o, String k) {
        // A missing key or a JSON null both read as "", so callers can compare or test emptiness
        // without null checks.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private JsonObject appEntity(JsonObject a) {
        JsonObject o = new JsonObject();
        // A field missing from the catalogue entry is written as JSON null.
        for (String k : new String[]{"id", "name", "startMode", "categoryId", "antiAddictionGameFlag", "speedMode", "startForeignAccelerator"}) o.add(k, a.get(k));
        // Icons are looked up by app id under files/icons, not from any catalogue field.
        o.addProperty("icon", url("files/icons/" + a.get("id").getAsString() + ".png"));
        return o;
    }

    /** AppPackageEntity: size and MD5s are measured on the served files. */
    private JsonObject packageEntity(JsonObject a) {
        // The path is relative to dataDir. A missing file has length 0 and MD5 "", so the entity
        // is still built.
        File apk = file(str(a, "file"));
        JsonObject o = new JsonObject();
        o.add("appId", a.get("id"));
        o.add("packageName", a.get("packageName"));
        o.add("name", a.get("name"));
        o.add("version", a.get("versionName"));
        // versionCode is sent as a string even when the catalogue holds a number.
        o.addProperty("versionCode", a.get("versionCode").getAsString());
        o.addProperty("size", apk.length());
        o.addProperty("sizeStr", sizeStr(apk.length()));
        o.addProperty("downloadUrl", url(str(a, "file")));
        o.addProperty("downloadUrlMd5", md5(apk));
        String speed = str(a, "speedFile");
        // Without a speedFile, both speedUrl and its MD5 are "" rather than a URL for an empty
        // path.
        o.addProperty("speedUrl", speed.isEmpty() ? "" : url(speed));
        o.addProperty("speedUrlMd5", speed.isEmpty() ? "" : md5(file(speed)));
        o.add("signature", a.get("signature"));
        return o;
    }

    /** AppInfoEntity: {app, androidPackage, appDetail, appScreenshots, appCornerMarks}. */
    private JsonObject appInfoEntity(JsonObject a) {
        JsonObject o = new JsonObject();
        o.add("app", appEntity(a));
        o.add("androidPackage", packageEntity(a));
        JsonObject detail = new JsonObject();
        detail.add("introduction", a.get("introduction"));
        detail.add("content", a.get("content"));
        detail.add("frameworkSign", a.get("frameworkSign"));
        o.add("appDetail", detail);
        JsonArray shots = new JsonArray();
        // Every app gets two screenshots: the shared shot.png and its own icon.
        for (String u : new String[]{"files/icons/shot.png", "files/icons/" + a.get("id").getAsString() + ".png"}) {
            JsonObject shot = new JsonObject();
            shot.addProperty("url", url(u));
            shots.add(shot);
        }
        o.add("appScreenshots", shots);
        o.add("appCornerMarks", new JsonArray());
        return o;
    }

    /** AppListInfo, the form listAppPackageInfo answers in. */
    private JsonObject appListInfo(JsonObject a) {
        JsonObject p = packageEntity(a);
        JsonObject o = new JsonObject();
        o.add("id", a.get("id"));
        o.add("name", a.get("name"));
        o.addProperty("icon", url("files/icons/" + a.get("id").getAsString() + ".png"));
        o.add("packageName", a.get("packageName"));
        o.add("version", a.get("versionName"));
        // appMd5 carries the catalogue's signature, which packageUpdates compares against the
        // appMD5 the app sends.
        o.add("appMd5", a.get("signature"));
        o.add("downloadUrl", p.get("downloadUrl"));
        o.add("speedUpUrl", p.get("speedUrl"));
        o.add("size", p.get("size"));
        JsonArray tags = new JsonArray();
        // The single "mod" tag is added only when the entry has mod set to true.
        if (a.has("mod") && a.get("mod").getAsBoolean()) {
            JsonObject t = new JsonObject();
            t.addProperty("startWay", "mod");
            tags.add(t);
        }
        o.add("tagList", tags);
        return o;
    }

    private Object speedList(String csv) {
        Set<String> can = new LinkedHashSet<>();
        for (JsonElement e : catalogue.getAsJsonArray("speedPackages")) can.add(e.getAsString());
        Set<String> hits = new LinkedHashSet<>();
        // Only names listed in speedPackages are kept. The set drops repeats and keeps first-sent
        // order, so "a, b,a" with only a listed gives [a]. A null csv gives an empty array.
        if (csv != null) for (String p : csv.split(",")) if (can.contains(p.trim())) hits.add(p.trim());
        JsonArray out = new JsonArray();
        for (String p : hits) {
            JsonObject o = new JsonObject();
            o.addProperty("packageName", p);
            out.add(o);
        }
        return out;
    }

    /** Raw map package -> [AppListInfo] for each package whose signature (appMD5) differs from the catalogue's; {} when none. */
    private Object packageUpdates(Req r) {
        JsonObject out = new JsonObject();
        // The indexed parameters are read from 0 upward and stop at the first missing packageName,
        // so a gap in the indices hides the entries after it.
        for (int i = 0; r.get("appPackageNameDtoList[" + i + "].packageName") != null; i++) {
            String pkg = r.get("appPackageNameDtoList[" + i + "].packageName");
            // A missing appMD5 becomes "null", which never equals a real signature, so that
            // package is reported as updatable.
            String md5 = String.valueOf(r.get("appPackageNameDtoList[" + i + "].appMD5"));
            JsonObject a = appByPackage(pkg);
            if (a != null && !md5.equalsIgnoreCase(str(a, "signature"))) {
                JsonArray list = new JsonArray();
                list.add(appListInfo(a));
                out.add(pkg, list);
            }
        }
        // The map is sent as a Raw body, so the caller gets the bare object instead of a value
        // inside a reply wrapper.
        return new Raw(out.toString(), "application/json;charset=utf-8");
    }

    private Object speedTips(JsonObject a) {
        JsonObject o = new JsonObject();
        o.add("appId", a.get("id"));
        o.add("speedTip", a.get("speedTip"));
        o.add("maxSpeedMultiple", a.get("maxSpeedMultiple"));
        return o;
    }

    /** The black-list record of the package (and type) sent, null when it is not listed. */
    private Object isBlack(Req r) {
        String pkg = r.need("packageName");
        String type = String.valueOf(r.get("type"));
        for (JsonElement e : catalogue.getAsJsonArray("blackList")) {
            JsonObject b = e.getAsJsonObject();
            // A black-list record with no type matches every type. A missing request type becomes
            // "null" and matches only records whose type is empty.
            if (pkg.equals(str(b, "packageName")) && (type.equals(str(b, "type")) || str(b, "type").isEmpty())) {
                // The record is copied so that the appName and isBlack added here stay out of the
                // catalogue.
                JsonObject o = b.deepCopy();
                o.addProperty("appName", r.get("appName"));
                o.addProperty("isBlack", 1);
                return o;
            }
        }
        return null;
    }

    private Object startInfo(Req r) {
        String id = r.get("appId");
        // A sent appId must name a catalogue app or app throws. Otherwise packageName is required
        // and may match nothing, in which case a stays null.
        JsonObject a = id != null && !id.isEmpty() ? app(id) : appByPackage(r.need("packageName"));
        JsonObject o = new JsonObject();
        o.addProperty("packageName", a != null ? str(a, "packageName") : r.get("packageName"));
        o.addProperty("appId", a != null ? a.get("id").getAsLong() : 0);
        o.addProperty("appName", a != null ? str(a, "name") : r.get("appName"));
        for (String k : new String[]{"startMode", "speedMode", "frameworkSign", "maxSpeedMultiple"})
            o.addProperty(k, a != null ? a.get(k).getAsInt() : 0);
        // canSpeed is 1 when the package is in speedPackages and 0 otherwise, since speedList
        // returns at most one entry for a single name.
        o.addProperty("canSpeed", ((JsonArray) speedList(o.get("packageName").getAsString())).size());
        return o;
    }

    private Object fuzzy(String keyword) {
        String kw = String.valueOf(keyword).trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject();
            // Only names are searched, and an empty keyword returns nothing, unlike search. A
            // missing keyword becomes "null" and finds only names containing it.
            if (!kw.isEmpty() && a.get("name").getAsString().toLowerCase(Locale.ROOT).contains(kw)) {
                JsonObject o = new JsonObject();
                o.add("appId", a.get("id"));
                o.add("name", a.get("name"));
                o.add("packageName", a.get("packageName"));
                o.addProperty("icon", url("files/icons/" + a.get("id").getAsString() + ".png"));
                out.add(o);
            }
        }
        return out;
    }

    // ---- versions ----

    /** Self-update: content is the newer version's info, or null when the version sent is current. */
    private Object appVersion(Req r) {
        String pkg = r.need("packageName");
        // versionNo is preferred, then versionCode, then 0, so a call with neither always looks
        // outdated.
        int sent = r.getInt("versionNo", r.getInt("versionCode", 0));
        for (JsonElement e : versions.getAsJsonArray("apps")) {
            JsonObject v = e.getAsJsonObject();
            if (!pkg.equals(str(v, "packageName"))) continue;
            // The first entry for the package decides the answer. At or above its versionNo, the
            // reply is a Raw wrapper with code 1 and null content, not an error.
            if (sent >= v.get("versionNo").getAsInt()) {
                return new Raw(StubServer.GSON.toJson(StubServer.envelope(1, "已是最新版本", null)), "application/json;charset=utf-8");
            }
            File apk = file(str(v, "file"));
            JsonObject o = new JsonObject();
            o.add("versionNo", v.get("versionNo"));
            o.add("versionName", v.get("versionName"));
            o.add("updateLog", v.get("updateLog"));
            o.addProperty("size", sizeStr(apk.length()));
            // Being below minVersionNo forces the update. Example: minVersionNo 10 and a sent 9
            // give 1, while a sent 11 uses the file's forceUpdateState.
            o.addProperty("forceUpdateState", sent < v.get("minVersionNo").getAsInt() ? 1 : v.get("forceUpdateState").getAsInt());
            o.add("dialogFrequency", v.get("dialogFrequency"));
            o.addProperty("downloadUrl", url(str(v, "file")));
            return o;
        }
        throw new ApiError(-1, "未找到应用: " + pkg);
    }

    /** The helper app's info for the type sent; updateType 0 (no update) when packageVersionCode is current. */
    private Object helperVersion(Req r) {
        String type = r.need("type");
        int sent = r.getInt("packageVersionCode", 0);
        for (JsonElement e : versions.getAsJsonArray("helpers")) {
            JsonObject v = e.getAsJsonObject();
            if (!type.equals(str(v, "type"))) continue;
            File apk = file(str(v, "file"));
            JsonObject o = new JsonObject();
            o.addProperty("packageVersionCode", str(v, "packageVersionCode"));
            o.add("packageVersionName", v.get("packageVersionName"));
            // The size is in MB with two decimals, so 5242880 bytes gives "5.00".
            o.addProperty("packageSize", String.format(Locale.ROOT, "%.2f", apk.length() / 1048576.0));
            o.add("updateContent", v.get("updateContent"));
            // updateType is 0 once the sent code reaches packageVersionCode, and is the file's
            // updateType below it.
            o.addProperty("updateType", sent >= v.get("packageVersionCode").getAsInt() ? 0 : v.get("updateType").getAsInt());
            o.addProperty("packageUrl", url(str(v, "file")));
            o.add("packageName", v.get("packageName"));
            return o;
        }
        throw new ApiError(-1, "未找到更新类型: " + type);
    }

    // ---- users ----

    private JsonObject userOrNull(Req r) {
        String token = r.get("token");
        String id = r.get("userId");
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            // A match on either the token or the user id is enough, and the first such user in
            // file order wins.
            if ((token != null && token.equals(str(u, "token"))) || (id != null && id.equals(str(u, "id")))) return u;
        }
        return null;
    }

    private JsonObject user(Req r) {
        JsonObject u = userOrNull(r);
        // Code 40100 is used for every call that needs a user and finds none.
        if (u == null) throw new ApiError(40100, "请重新登录");
        return u;
    }

    private Object userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "phone", "nickname"}) o.add(k, u.get(k));
        o.addProperty("avatar", url(str(u, "avatar")));
        o.addProperty("contact", str(u, "contact"));
        return o;
    }

    /**
     * The lock on this object keeps concurrent contact changes from interleaving. The change
     * touches only the loaded users array, and nothing here writes that array back to users.json.
     */
    private synchronized Object modifyContact(Req r) {
        JsonObject u = user(r);
        u.addProperty("contact", r.need("contact"));
        s.record("modifyContact", r.params);
        return str(u, "contact");
    }

    private Object realName(JsonObject u) {
        JsonObject o = new JsonObject();
        // A user counts as verified when realName is non-empty. Every user record needs an "age"
        // number, or getAsInt fails.
        boolean named = !str(u, "realName").isEmpty();
        o.addProperty("realName", str(u, "realName"));
        o.addProperty("idCard", str(u, "idCard"));
        o.addProperty("age", u.get("age").getAsInt());
        o.addProperty("isRealName", named ? 1 : 0);
        o.addProperty("isAdult", u.get("age").getAsInt() >= 18 ? 1 : 0);
        return o;
    }

    private Object moduleAuth(Req r) {
        JsonObject u = user(r);
        // Module authorisation is refused until the user has a real name on record.
        if (str(u, "realName").isEmpty()) throw new ApiError(-1, "请先完成实名认证");
        JsonObject o = new JsonObject();
        o.add("userId", u.get("id"));
        o.addProperty("packageName", r.get("packageName"));
        o.addProperty("moduleCode", r.get("moduleCode"));
        o.addProperty("authStatus", 1);
        return o;
    }

    private synchronized Object setRecycle(Req r) {
        JsonObject u = user(r);
        // Only "1" turns the switch on; any other value, or none, stores 0. The stored value is
        // returned as "1" or "0".
        recycleSwitch.put(str(u, "id"), "1".equals(r.get("recycleSwitch")) ? 1 : 0);
        return String.valueOf(recycleSwitch.get(str(u, "id")));
    }

    private synchronized Object recycle(JsonObject u) {
        JsonObject o = new JsonObject();
        // A user who never set the switch reads as 0.
        o.addProperty("recycleSwitch", recycleSwitch.getOrDefault(str(u, "id"), 0));
        return o;
    }

    /** OSS upload credentials for the user and module sent, valid for one hour. */
    private Object uploadInfo(Req r) {
        String userId = r.get("userId");
        // A missing or empty userId, or the literal "null", is refused with the same 40100 code as
        // a failed login.
        if (userId == null || userId.isEmpty() || "null".equals(userId)) throw new ApiError(40100, "请重新登录");
        String module = String.valueOf(r.get("systemModule"));
        JsonObject oss = misc.getAsJsonObject("oss");
        long now = System.currentTimeMillis();
        // The seed includes the current milliseconds, so every call yields different key, secret
        // and token values, all derived from the seed.
        String seed = userId + ":" + module + ":" + now;
        JsonObject o = new JsonObject();
        o.addProperty("accessKeyId", "STS." + Integer.toHexString(seed.hashCode()));
        o.addProperty("accessKeySecret", Integer.toHexString(("secret" + seed).hashCode()));
        o.addProperty("securityToken", Base64.getEncoder().encodeToString(seed.getBytes(StandardCharsets.UTF_8)));
        // The expiry is one hour from now, written as an ISO-8601 UTC instant.
        o.addProperty("expiration", Instant.ofEpochMilli(now + 3600_000).toString());
        o.addProperty("gameArchiveBucket", str(oss, "gameArchiveBucket"));
        // The module is lower-cased and the user id added, so module GAME and user 5 give
        // <gameArchiveUploadPath>game/5/. A missing module gives "null".
        o.addProperty("gameArchiveUploadPath", str(oss, "gameArchiveUploadPath") + module.toLowerCase(Locale.ROOT) + "/" + userId + "/");
        return o;
    }

    // ---- cloud archives (stored records, written to <workDir>/archives.json on each change) ----

    private Object cloud(String name, Req r) {
        // Every archive call runs under the list's lock, so a read, change and save() cannot
        // interleave with another request.
        synchronized (archives) {
            switch (name) {
                case "checkArchive": {
                    JsonObject a = app(r.need("appId"));
                    JsonObject o = new JsonObject();
                    o.add("appId", a.get("id"));
                    // Only shared archives of the app are counted, and showCloud is 1 whenever
                    // there is at least one.
                    int shared = shared(a.get("id").getAsString()).size();
                    o.addProperty("archiveNum", shared);
                    o.addProperty("showCloud", shared > 0 ? 1 : 0);
                    o.addProperty("showAccelerate", a.get("speedMode").getAsInt());
                    return o;
                }
                case "updateCloudInfo": return saveArchive(r);
                // The shared archives come hottest first and are sent as a bare array, without the
                // total that paged adds.
                case "listArchive": return page(r, shared(appIdOf(r)), this::shareVo);
                case "getListAppDetail": {
                    JsonObject a = app(appIdOf(r));
                    JsonObject o = appEntity(a);
                    List<JsonObject> list = shared(a.get("id").getAsString());
                    // total counts all shared archives of the app, while list holds only the
                    // requested page.
                    o.addProperty("total", list.size());
                    o.add("list", page(r, list, this::shareVo));
                    return o;
                }
                case "getCloudFileList": {
                    String uid = owner(r);
                    String app = r.get("appId");
                    List<JsonObject> mine = new ArrayList<>();
                    for (JsonObject a : archives) {
                        // All of the user's archives are included, shared or not. The appId filter
                        // applies only when one is sent.
                        if (str(a, "userId").equals(uid) && (app == null || app.isEmpty() || app.equals(str(a, "appId")))) mine.add(a);
                    }
                    return paged(r, mine);
                }
                case "getListMyShare": {
                    String uid = owner(r);
                    List<JsonObject> mine = new ArrayList<>();
                    for (JsonObject a : archives) if (str(a, "userId").equals(uid) && a.get("shared").getAsInt() == 1) mine.add(a);
                    return paged(r, mine);
                }
                case "getArchiveAuditList": {
                    String uid = owner(r);
                    JsonArray out = new JsonArray();
                    // Every archive with auditStatus above 0 is returned, unpaged.
                    for (JsonObject a : archives) if (str(a, "userId").equals(uid) && a.get("auditStatus").getAsInt() > 0) out.add(shareVo(a));
                    return out;
                }
                case "getCloudInfo": {
                    JsonObject u = user(r);
                    int used = 0;
                    long bytes = 0;
                    for (JsonObject a : archives) if (str(a, "userId").equals(str(u, "id"))) { used++; bytes += a.get("size").getAsLong(); }
                    JsonObject o = new JsonObject();
                    o.add("userId", u.get("id"));
                    o.addProperty("usedNum", used);
                    o.add("maxNum", u.get("cloudMax"));
                    // remainNum never goes below 0: with cloudMax 5 and 7 archives it is 0.
                    o.addProperty("remainNum", Math.max(0, u.get("cloudMax").getAsInt() - used));
                    o.addProperty("usedSize", bytes);
                    return o;
                }
                // Details are given for any archive, with no owner check.
                case "archiveDetails": return shareVo(archive(r));
                case "queryDowloadCloudInfo": {
                    JsonObject a = archive(r);
                    // Each fetch raises downloadNum by one and is saved at once.
                    a.addProperty("downloadNum", a.get("downloadNum").getAsInt() + 1);
                    save();
                    return shareVo(a);
                }
                case "saveArchiveUsing": {
                    JsonObject a = archive(r);
                    // archiveHeat sets the order of the shared lists, so each use moves the
                    // archive up.
                    a.addProperty("archiveHeat", a.get("archiveHeat").getAsInt() + 1);
                    save();
                    s.record(name, r.params);
                    return a.get("archiveHeat").getAsString();
                }
                case "getShareInfo": {
                    JsonObject a = archive(r);
                    JsonObject app = app(str(a, "appId"));
                    JsonObject o = new JsonObject();
                    o.addProperty("title", str(app, "name") + " · " + str(a, "title"));
                    o.addProperty("content", str(a, "description"));
                    o.addProperty("icon", url("files/icons/" + str(a, "appId") + ".png"));
                    // The share link points back to this server's archiveDetails for the archive.
                    o.addProperty("url", url("api/archiveDetails?id=" + str(a, "id")));
                    return o;
                }
                case "shareCloudFile": {
                    // Only the owner may share. Sharing sets both shared and auditStatus to 1 and
                    // stamps today's date in the server's default zone.
                    JsonObject a = own(r);
                    if (r.get("title") != null) a.addProperty("title", r.get("title"));
                    if (r.get("description") != null) a.addProperty("description", r.get("description"));
                    a.addProperty("shared", 1);
                    a.addProperty("shareDate", LocalDate.now().toString());
                    a.addProperty("auditStatus", 1);
                    save();
                    return str(a, "id");
                }
                case "editArchiveName": {
                    JsonObject a = own(r);
                    // The new title is taken from the first of title, name and archiveName that is
                    // sent, and is required.
                    a.addProperty("title", r.need("title", "name", "archiveName"));
                    save();
                    return str(a, "title");
                }
                case "deleteCloudFile": {
                    JsonObject a = own(r);
                    // The record is removed by identity from the list, and its id is still
                    // returned afterwards.
                    archives.remove(a);
                    save();
                    return str(a, "id");
                }
                case "archiveAudit": {
                    JsonObject a = own(r);
                    a.addProperty("auditStatus", 1);
                    save();
                    return str(a, "id");
                }
                case "auditSwitch": {
                    JsonObject a = own(r);
                    String v = r.get("auditSwitch", "switch", "status");
                    // A sent "1" gives 1, and any other sent value gives 0; with no value the flag
                    // flips, so shared 1 becomes 0.
                    a.addProperty("shared", v != null ? ("1".equals(v) ? 1 : 0) : 1 - a.get("shared").getAsInt());
                    save();
                    return a.get("shared").getAsString();
                }
                // Names neither dispatch nor this switch know end here.
                default: throw new ApiError(-1, "未知接口: " + name);
            }
        }
    }

    private String owner(Req r) {
        return str(user(r), "id");
    }

    /**
     * A non-empty appId is returned as sent, without checking the catalogue. Otherwise the package
     * name (or an empty appId) is looked up, and an unknown package throws.
     */
    private String appIdOf(Req r) {
        String id = r.get("appId");
        if (id != null && !id.isEmpty()) return id;
        JsonObject a = appByPackage(r.need("packageName", "appId"));
        if (a == null) throw new ApiError(-1, "应用不存在: " + r.get("packageName"));
        return a.get("id").getAsString();
    }

    private List<JsonObject> shared(String appId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : archives) if (str(a, "appId").equals(appId) && a.get("shared").getAsInt() == 1) out.add(a);
        // Highest archiveHeat first. List.sort is stable, so archives with equal heat keep their
        // stored order.
        out.sort((x, y) -> y.get("archiveHeat").getAsInt() - x.get("archiveHeat").getAsInt());
        return out;
    }

    private JsonObject paged(Req r, List<JsonObject> list) {
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.add("list", page(r, list, this::shareVo));
        return o;
    }

    /**
     * Ids are compared as text, taken from "id" or "archiveId".
     */
    private JsonObject archive(Req r) {
        String id = r.need("id", "archiveId");
        for (JsonObject a : archives) if (str(a, "id").equals(id)) return a;
        throw new ApiError(-1, "存档不存在: " + id);
    }

    private JsonObject own(Req r) {
        JsonObject a = archive(r);
        // This also requires a logged-in user, since owner calls user, and only the owner passes.
        if (!str(a, "userId").equals(owner(r))) throw new ApiError(-1, "无权操作该存档");
        return a;
    }

    /** An archive with its owner's name and picture, in the fields the share list reads. */
    private JsonObject shareVo(JsonObject a) {
        // The copy keeps nickname, avatar and the extra fields out of the stored record. An owner
        // missing from users gets no nickname or avatar.
        JsonObject o = a.deepCopy();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "id").equals(str(a, "userId"))) {
                o.addProperty("nickname", str(u, "nickname"));
                o.addProperty("avatar", url(str(u, "avatar")));
            }
        }
        o.addProperty("newCloudArchivePath", str(a, "path"));
        o.addProperty("archiveShareScreenshotsUrl", url("files/icons/shot.png"));
        return o;
    }

    /** Saves a new archive of the user (up to the user's cloudMax), or updates the one whose id is sent. */
    private String saveArchive(Req r) {
        JsonObject u = user(r);
        String idSent = r.get("id", "archiveId");
        JsonObject a;
        // A sent id edits an existing archive and needs ownership. Without one, a new archive is
        // made under the user's cloudMax.
        if (idSent != null && !idSent.isEmpty()) {
            a = own(r);
        } else {
            String path = r.need("path", "cloudArchivePath", "newCloudArchivePath");
            String appId = appIdOf(r);
            int used = 0;
            int max = 0;
            for (JsonObject x : archives) {
                if (str(x, "userId").equals(str(u, "id"))) used++;
                // The new id is one above the largest id across every user's archives: with ids 3
                // and 7 stored, it is 8.
                max = Math.max(max, x.get("id").getAsInt());
            }
            // The limit counts the user's archives, whether shared or not.
            if (used >= u.get("cloudMax").getAsInt()) throw new ApiError(-1, "云存档数量已达上限");
            a = new JsonObject();
            a.addProperty("id", max + 1);
            a.add("userId", u.get("id"));
            a.addProperty("appId", Long.parseLong(appId));
            a.addProperty("packageName", str(app(appId), "packageName"));
            a.addProperty("title", "存档" + (max + 1));
            a.addProperty("description", "");
            a.addProperty("path", path);
            a.addProperty("size", 0);
            for (String k : new String[]{"shared", "downloadNum", "archiveHeat", "auditStatus"}) a.addProperty(k, 0);
            a.addProperty("shareDate", "");
            archives.add(a);
        }
        // Sent values replace title (also read from "name"), description and path (also read from
        // "cloudArchivePath") on both new and existing archives.
        for (String k : new String[]{"title", "description", "path"}) {
            String v = r.get(k, "title".equals(k) ? "name" : "path".equals(k) ? "cloudArchivePath" : k);
            if (v != null) a.addProperty(k, v);
        }
        // size changes only when sent. A new archive keeps 0 otherwise.
        if (r.get("size") != null) a.addProperty("size", r.getInt("size", 0));
        save();
        return str(a, "id");
    }

    private void save() {
        try {
            // The whole list is rewritten on each change. The constructor loads archives from
            // misc.json, not from this file.
            Files.writeString(new File(s.workDir, "archives.json").toPath(), StubServer.GSON.toJson(archives));
        } catch (IOException e) {
            // A write failure is only printed. The request still succeeds and the in-memory change
            // stays.
            e.printStackTrace();
        }
    }

    // ---- ad SDK config ----

    /** "" when the version sent is current; else {"code":0,"data":config} (code 1 if no config), AES/ECB/PKCS5 Base64 with aesKey. */
    private Object adConfig(Req r) {
        String adId = String.valueOf(r.get("userName"));
        long version = r.getInt("version", 0);
        JsonObject found = null;
        for (JsonElement e : adConfig.getAsJsonArray("configs")) {
            JsonObject c = e.getAsJsonObject();
            // An entry whose name equals the sent userName wins wherever it is. Otherwise the
            // first "*" entry is used, and a later exact match replaces it. A missing userName
            // becomes "null".
            if (adId.equals(str(c, "name")) || (found == null && "*".equals(str(c, "name")))) found = c;
        }
        JsonObject reply = new JsonObject();
        if (found == null) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", "no config for " + adId);
        } else {
            // When the stored version equals the one sent, the body is empty text and is not
            // encrypted.
            if (found.get("version").getAsLong() == version) return new Raw("", "text/plain;charset=utf-8");
            JsonObject data = found.deepCopy();
            // The reply carries the requested name, so a "*" entry answers under the caller's own
            // id.
            data.addProperty("name", adId);
            reply.addProperty("code", 0);
            reply.add("data", data);
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key is aesKey's UTF-8 bytes, which must be 16, 24 or 32 long. Otherwise init
            // throws, and so does this request. The code-1 reply is encrypted too.
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(str(adConfig, "aesKey").getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] enc = c.doFinal(reply.toString().getBytes(StandardCharsets.UTF_8));
            return new Raw(Base64.getEncoder().encodeToString(enc), "text/plain;charset=utf-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
