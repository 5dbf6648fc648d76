// Stand-in for the app's backend: serves the endpoints of the Retrofit interfaces in
// com.box.lib_apidata.api on one loopback port, one path prefix per service host.
package backend;

import com.box.lib_apidata.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each service of the app lives under a path prefix (api/ = CommonAPI, stat/ = LogAPI, award/ = AwardApI,
 * push/ = PushAPI, share/ = ShareAPI, ad/ = AdAPI, message/ = MessageApI, config/ = ConfigAPI,
 * account/ = AccountAPI, sms/ = SMSServiceApi, horoscope/, survey/, echo/ = the engagement SDK, pay/ = the payment
 * cashier); the path after the prefix is the Retrofit method's relative path (echo/: the SDK's path, then the id it
 * appends). Requests are checked as the app's interceptors build them: the
 * X-Ca-Signature of the signed services (api, award, push, ad), their access token, the uid of every
 * service that carries the basic parameters, and the AES body when X-Ca-Encryption-Type is 1.
 */
public class BackendServer {

    /** Seed data: global config, channel config, update. Read from the working dir (the repo root). */
    static final String DATA_FILE = "stubs/backend/data.json";
    /** Uploaded files are served under /files/<md5 of their bytes>. */
    static final String UPLOAD_PREFIX = "files/";
    /** Files served as they are under /static/ (the images that the data file's items name as static/<file>). */
    static final String STATIC_DIR = "stubs/backend/static";
    static final String STATIC_PREFIX = "static/";
    /** The app's H5 pages (earn, invite, ...), served under /h5/<name>; their script calls the app through its JS bridge. */
    static final String H5_DIR = "stubs/backend/h5";
    static final String H5_PREFIX = "h5/";
    /** Web pages: the game center under h5/game/ and the browser's search page under search?q=. */
    static final String GAME_PAGE = "h5/game/";
    static final String SEARCH_PAGE = "search";
    /** An answer with no body, for the endpoints that the app reads as Observable<Void>. */
    static final Object NO_BODY = new Object();
    /** An access token from token/get is good for this long. */
    static final long TOKEN_TTL_MS = 2 * 60 * 60 * 1000L;

    static final int STATUS_OK = 200;
    static final int STATUS_BAD_REQUEST = 400;
    static final int STATUS_TOKEN_INVALID = 453;
    static final int STATUS_UNKNOWN_UID = 101;

    /** Services on the app's signing client: X-Ca-* headers and an access token. */
    private static final Set<String> SIGNED_SERVICES = new TreeSet<>(Arrays.asList("api", "award", "push", "ad"));
    /** Services whose clients add no basic parameters, hence no uid. */
    private static final Set<String> BARE_SERVICES = new TreeSet<>(Arrays.asList("horoscope", "survey", "echo", "pay"));
    /** Headers that SignUtil puts in the fixed section of the string to sign, in this order. */
    private static final List<String> BASE_SIGN_HEADERS = Arrays.asList("content-md5", "content-type", "date");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String appKey;
    private final String secret;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private HttpServer server;
    private ExecutorService executor;

    // State, guarded by this.
    private JsonObject data;
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, UserRecord> users = new LinkedHashMap<>();
    private final Map<String, String> uidByDevice = new HashMap<>();
    private final Map<String, String> uidByAccount = new HashMap<>();
    private final Map<String, JsonElement> deviceInfo = new HashMap<>();
    private long nextUid = 100001;
    /** Codes sent by sms/: per pin id its phone number and code; per phone number the last code sent. */
    private final Map<String, String[]> sentPins = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    /** Per uid: uuids of the articles given out in feed pages, and of those marked as not wanted. */
    private final Map<String, Set<String>> servedArticles = new HashMap<>();
    private final Map<String, Set<String>> dislikedArticles = new HashMap<>();
    /** Per uid: uuids of the articles liked, and the uuids of the exposure records and read logs received, in order. */
    private final Map<String, Set<String>> likedArticles = new HashMap<>();
    private final Map<String, List<String>> exposedArticles = new HashMap<>();
    private final Map<String, List<String>> readArticles = new HashMap<>();
    /** Files of api/uploadFile by the MD5 of their bytes, with the content type their file name implies. */
    private final Map<String, byte[]> uploadedFiles = new HashMap<>();
    private final Map<String, String> uploadedTypes = new HashMap<>();
    private int uploadCount;
    /** Posts of api/publishArticle by uuid, in publish order. */
    private final Map<String, JsonObject> posts = new LinkedHashMap<>();
    /** Per uid: the push switch and languages that api/pushset and api/updateUserConfig stored. */
    private final Map<String, Map<String, String>> userConfigs = new HashMap<>();
    /** The analytics events of stat/sendLog, in arrival order: each its parameters (first values). */
    private final List<Map<String, String>> logEvents = new ArrayList<>();
    /** The records of the ad log endpoints (data: a JSON array of source, adId, adKey, location, status), in arrival order. */
    private final List<JsonObject> adLogs = new ArrayList<>();
    /** The receive reports of push/miPushRec and push/innerPushRec, in arrival order: each its tids, pushon, atype and sourceId. */
    private final List<Map<String, String>> pushReceipts = new ArrayList<>();
    /** Per uid: the coins paid in all and on each day, and the day on which each task (by taskId) was last paid. */
    private final Map<String, Integer> coins = new HashMap<>();
    private final Map<String, Map<LocalDate, Integer>> coinsByDay = new HashMap<>();
    private final Map<String, Map<String, LocalDate>> paidTasks = new HashMap<>();
    /** The engagement SDK's requests (echo/), in arrival order: route, id, query parameters and JSON body. */
    private final List<JsonObject> echoRequests = new ArrayList<>();
    /** The payment cashier's orders (pay/createMaster) by order id. Nothing can be paid here: none is ever paid. */
    private final Map<String, JsonObject> payOrders = new LinkedHashMap<>();
    /** Per uid: the feedback of api/updateFeedback, in order; the reports of api/newSendReport, in order. */
    private final Map<String, List<Map<String, Object>>> feedback = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    /** Per uid: the steps turned into coins on each day, and the day counts of the last award/uploadSteps (today last) with its day. */
    private final Map<String, Map<LocalDate, Integer>> convertedSteps = new HashMap<>();
    private final Map<String, List<Integer>> uploadedSteps = new HashMap<>();
    private final Map<String, LocalDate> uploadedOn = new HashMap<>();
    /** Per uid: the uid of the inviter whose code award/beInvited bound. */
    private final Map<String, String> inviters = new HashMap<>();
    /** Article pages: comments per article (tid), newest first, with the uids that like each; reported comments; follows and cards per uid. */
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, Set<String>> commentLikes = new HashMap<>();
    private final List<JsonObject> commentReports = new ArrayList<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** Per uid: the application to become an author that it sent last. */
    private final Map<String, JsonObject> weMediaApplications = new HashMap<>();
    private final Map<String, Integer> cards = new HashMap<>();
    private int nextCommentId = 1;
    /** Per uid: the messages (new followers, replies to the user's comments), oldest first, and how many of them are read. */
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final Map<String, Integer> readMessages = new HashMap<>();
    /** Per uid: "way:uuid" of each share that share/markShare marked, and "event:uuid" of each download log, in order. */
    private final Map<String, List<String>> sharedItems = new HashMap<>();
    private final Map<String, List<String>> downloadLogs = new HashMap<>();

    public BackendServer(String appKey, String secret) {
        this.appKey = appKey == null ? "" : appKey;
        this.secret = secret == null ? "" : secret;

        endpoints.put("api/token/get", this::getAccessToken);
        endpoints.put("api/user/areg", this::queryUserInfo);
        endpoints.put("api/user/login", this::login);
        endpoints.put("api/getGlobalConfig", call -> data.get("globalConfig"));
        endpoints.put("config/getGlobalConfig", call -> data.get("globalConfig"));
        endpoints.put("api/getChannelConfig", call -> ok(data.get("channelConfig")));
        endpoints.put("api/setInfo", this::setInfo);
        endpoints.put("api/checkUpdate", this::checkUpdate);
        endpoints.put("award/userProfile", this::userProfile);
        endpoints.put("award/getAwardUserInfo", call -> ok(call.user.toJson(false)));
        endpoints.put("award/getBroadcast", call -> ok(data.getAsJsonObject("award").get("broadcast")));
        endpoints.put("award/getActivityPopup", call -> ok(data.getAsJsonObject("award").get("activityPopup")));
        endpoints.put("award/listcardinfo", call -> ok(data.getAsJsonObject("award").get("cardPosition")));
        endpoints.put("message/getMsgInfo", this::getMsgInfo);
        endpoints.put("message/getMsgList", this::getMsgList);
        endpoints.put("api/getReplyList", this::getReplyList);
        endpoints.put("api/getFollowerList", this::getFollowerList);
        endpoints.put("api/queryFriend", this::queryFriend);
        endpoints.put("horoscope/getHoroscope", this::getHoroscope);
        endpoints.put("survey/getSurveys", call -> data.get("surveys"));
        endpoints.put("ad/queryRozAdItem", this::queryRozAdItem);
        endpoints.put("api/getPgcArticleListWithId", this::getPgcArticleListWithId);
        endpoints.put("api/getPgcDetails", this::getPgcDetails);
        endpoints.put("api/getPgcArticleList", this::getPgcArticleList);
        endpoints.put("api/queryCity", this::queryCity);
        endpoints.put("api/dislikeArticle", this::dislikeArticle);
        endpoints.put("api/likeArticle", this::likeArticle);
        endpoints.put("api/postArticleExposedLog", this::postArticleExposedLog);
        endpoints.put("api/sendReadLogs", this::sendReadLogs);
        endpoints.put("api/getPermanentList", this::getPermanentList);
        endpoints.put("api/getPopUpConfig", call -> ok(withServerUrls(call, data.getAsJsonArray("popups"), "imgUrl")));
        endpoints.put("share/shareCard", this::shareCard);
        endpoints.put("share/shareUgc", this::shareUgc);
        endpoints.put("share/markShare", this::markShare);
        endpoints.put("api/logDownload", call -> logDownload(call, "start"));
        endpoints.put("api/logDownloadSuccess", call -> logDownload(call, "success"));
        endpoints.put("api/logDownloadFailed", call -> logDownload(call, "failed"));
        endpoints.put("api/logDownloadCancel", call -> logDownload(call, "cancel"));
        endpoints.put("api/uploadCheck", this::uploadCheck);
        endpoints.put("api/uploadFile", this::uploadFile);
        endpoints.put("api/publishArticle", this::publishArticle);
        endpoints.put("api/updateUserInfo", this::updateUserInfo);
        endpoints.put("api/getSettingUserInfo", this::getSettingUserInfo);
        endpoints.put("api/getAccountList", this::getAccountList);
        endpoints.put("api/getGuestInfo", this::getGuestInfo);
        endpoints.put("api/bindPhone", this::bindPhone);
        endpoints.put("api/quit", this::quit);
        endpoints.put("account/deleteaccount", this::deleteaccount);
        endpoints.put("sms/sendPhoneNumberInfoBin", this::sendPhoneNumberInfoBin);
        endpoints.put("sms/verifyPhoneNumberInfoBin", this::verifyPhoneNumberInfoBin);
        endpoints.put("sms/sendPhoneNumberMSG", this::sendPhoneNumberMSG);
        endpoints.put("sms/verifyPhoneNumberMSG", this::verifyPhoneNumberMSG);
        endpoints.put("ad/AdAllDataByLocation", call -> ok(data.get("adConfig")));
        for (String log : Arrays.asList("Logshow", "Logclick", "Logop", "Logarrive", "LogAdLoaded", "LogAdRequestAd", "LogAdLoadError", "Logerror")) {
            endpoints.put("ad/" + log, call -> adLog(log, call));
        }
        endpoints.put("ad/queryFloatingEntry", call -> ok(withServerUrls(call, data.getAsJsonArray("floatingEntries"), "logo")));
        endpoints.put("api/getBanner", this::getBanner);
        endpoints.put("api/pushset", this::pushset);
        endpoints.put("api/updateUserConfig", this::updateUserConfig);
        endpoints.put("award/getCommonConfig", call -> ok(data.getAsJsonObject("commonConfig").get(call.param("key"))));
        endpoints.put("award/getJsConfig", call -> ok(withServerUrls(call, data.getAsJsonArray("jsConfig"), "jsPath")));
        endpoints.put("award/getWebsiteNaviList", call -> ok(withServerUrls(call, data.getAsJsonArray("websiteNavi"), "icon")));
        endpoints.put("award/taskConf", this::taskConf);
        endpoints.put("award/taskDone", this::taskDone);
        endpoints.put("award/convertStepInfo", this::convertStepInfo);
        endpoints.put("award/convertSteps", this::convertSteps);
        endpoints.put("award/getStepRanks", call -> ok(stepRanks()));
        endpoints.put("award/uploadSteps", this::uploadSteps);
        endpoints.put("api/getArticleRelated", this::getArticleRelated);
        endpoints.put("api/getArticleHot", this::getArticleHot);
        endpoints.put("api/userFollowCreate", call -> follow(call, true));
        endpoints.put("api/userFollowCancel", call -> follow(call, false));
        endpoints.put("api/getFollowStatus", this::getFollowStatus);
        endpoints.put("api/getUserArticleList", this::getUserArticleList);
        endpoints.put("api/getSublist", this::getSublist);
        endpoints.put("api/getSerachSublist", this::getSerachSublist);
        endpoints.put("api/joinWeMedia", this::joinWeMedia);
        endpoints.put("api/getCommentList", this::getCommentList);
        endpoints.put("api/postComment", this::postComment);
        endpoints.put("api/likeComment", this::likeComment);
        endpoints.put("api/delComment", this::delComment);
        endpoints.put("api/reportComment", this::reportComment);
        endpoints.put("award/taskArticleInfo", this::taskArticleInfo);
        endpoints.put("stat/sendLog", this::sendLog);
        endpoints.put("echo/track", this::echoRequest);
        endpoints.put("echo/activity", this::echoRequest);
        endpoints.put("echo/location", this::echoRequest);
        endpoints.put("pay/createMaster", this::createMaster);
        endpoints.put("api/langmode", this::langmode);
        endpoints.put("api/getCityList", this::getCityList);
        endpoints.put("api/updateFeedback", this::updateFeedback);
        endpoints.put("api/getFeedBack", call -> ok(feedback.getOrDefault(call.user.uid, Collections.emptyList())));
        endpoints.put("api/newSendReport", this::newSendReport);
        endpoints.put("award/getAwardShareArticle", call -> ok(data.getAsJsonObject("shareArticles").get(call.param("type"))));
        endpoints.put("award/beInvited", this::beInvited);
        endpoints.put("api/quickReadclick", call -> NO_BODY);
        endpoints.put("ad/searchData", call -> ok(data.getAsJsonObject("search")));
        endpoints.put("award/drawcard", this::drawCard);
        endpoints.put("push/miPushRec", this::pushRec);
        endpoints.put("push/innerPushRec", this::pushRec);
        endpoints.put("stat/pushData", this::pushData);
    }

    /** Starts serving on 127.0.0.1; port 0 takes a free port. Returns the base URL. */
    public synchronized String start(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(DATA_FILE).toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The uuids of the articles that the uid likes now. */
    public synchronized Set<String> likedArticles(String uid) {
        return new HashSet<>(likedArticles.getOrDefault(uid, Collections.emptySet()));
    }

    /** The uuids of the exposure records that api/postArticleExposedLog received for the uid. */
    public synchronized List<String> sharedItems(String uid) {
        return new ArrayList<>(sharedItems.getOrDefault(uid, Collections.emptyList()));
    }

    public synchronized List<String> downloadLogs(String uid) {
        return new ArrayList<>(downloadLogs.getOrDefault(uid, Collections.emptyList()));
    }

    public synchronized List<String> exposedArticles(String uid) {
        return new ArrayList<>(exposedArticles.getOrDefault(uid, Collections.emptyList()));
    }

    /** The uuids of the read logs that api/sendReadLogs received for the uid. */
    public synchronized List<String> readArticles(String uid) {
        return new ArrayList<>(readArticles.getOrDefault(uid, Collections.emptyList()));
    }

    /** The device and user data that api/setInfo stored for the uid, or null. */
    public synchronized JsonElement deviceInfo(String uid) {
        return deviceInfo.get(uid);
    }

    /** The config that api/pushset and api/updateUserConfig stored for the uid, or null. */
    public synchronized Map<String, String> userConfig(String uid) {
        return userConfigs.containsKey(uid) ? new LinkedHashMap<>(userConfigs.get(uid)) : null;
    }

    /** The payment cashier's orders so far, by order id. */
    public synchronized Map<String, JsonObject> payOrders() {
        return new LinkedHashMap<>(payOrders);
    }

    /** The engagement SDK's requests (echo/) received so far. */
    public synchronized List<JsonObject> echoRequests() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject request : echoRequests) {
            list.add(request.deepCopy());
        }
        return list;
    }

    /** The ad log records that the ad/Log* endpoints received so far, each with its endpoint as "log". */
    public synchronized List<JsonObject> adLogs() {
        return new ArrayList<>(adLogs);
    }

    /** The analytics events that stat/sendLog received so far. */
    public synchronized List<Map<String, String>> logEvents() {
        return new ArrayList<>(logEvents);
    }

    /** The receive reports that push/miPushRec and push/innerPushRec received so far. */
    public synchronized List<Map<String, String>> pushReceipts() {
        return new ArrayList<>(pushReceipts);
    }

    /** The ad show reports that ad/Logshow received so far. */
    public synchronized List<JsonObject> adShows() {
        List<JsonObject> shows = new ArrayList<>();
        for (JsonObject record : adLogs) {
            if ("Logshow".equals(record.get("log").getAsString())) {
                shows.add(record.deepCopy());
            }
        }
        return shows;
    }

    /** How many files api/uploadFile has stored (every upload counts, also of a file it had). */
    public synchronized int uploadCount() {
        return uploadCount;
    }

    /** The posts that api/publishArticle stored, in publish order: the body with uuid, uid, title and cid. */
    public synchronized List<JsonObject> posts() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts.values()) {
            list.add(post.deepCopy());
        }
        return list;
    }

    /** The coins paid to the uid so far. */
    public synchronized int coins(String uid) {
        return coins.getOrDefault(uid, 0);
    }

    /** The reports that api/newSendReport stored, in arrival order: each its parameters and the reporter's uid. */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    /** The feedback that api/updateFeedback stored for the uid, in order: content, contact, reply, addTime. */
    public synchronized List<Map<String, Object>> feedback(String uid) {
        return new ArrayList<>(feedback.getOrDefault(uid, Collections.emptyList()));
    }

    /** The uid whose invite code the uid has bound, or null. */
    public synchronized String inviter(String uid) {
        return inviters.get(uid);
    }

    /** The ad click records (adId, adKey, locationId, ...) that ad/Logclick received so far. */
    public synchronized List<JsonElement> adClicks() {
        List<JsonElement> clicks = new ArrayList<>();
        for (JsonObject record : adLogs) {
            if ("Logclick".equals(record.get("log").getAsString())) {
                clicks.add(record.deepCopy());
            }
        }
        return clicks;
    }

    /** The comments of the article now (newest first), each with its cid, content, user and digg_count. */
    public synchronized List<JsonObject> comments(String tid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : commentsOf(tid)) {
            list.add(withDiggs(comment));
        }
        return list;
    }

    /** The comment reports received so far (each the CommentReportParam as sent). */
    public synchronized List<JsonObject> commentReports() {
        return new ArrayList<>(commentReports);
    }

    /** The uid's application to become an author (joinWeMedia's parameters), or null. */
    public synchronized JsonObject weMediaApplication(String uid) {
        return weMediaApplications.get(uid);
    }

    /** The authors (pid) that the uid follows now. */
    public synchronized Set<String> follows(String uid) {
        return new HashSet<>(follows.getOrDefault(uid, Collections.emptySet()));
    }

    /** The last code that sms/ sent to the phone number (what the phone received), or null. */
    public synchronized String sentCode(String phoneNumber) {
        return sentCodes.get(phoneNumber);
    }

    /** The user of the uid as the server holds it (nickname, avatar, description, ...), or null. */
    public synchronized JsonObject user(String uid) {
        return users.containsKey(uid) ? users.get(uid).toJson(false) : null;
    }

    /** The uid that the account (login type and account, e.g. "3" and a phone number) signs in to, or null. */
    public synchronized String uidOfAccount(String loginType, String account) {
        return uidByAccount.get(loginType + ":" + account);
    }

    /** Replaces the data file's top-level entry (e.g. "popups", "update") in the served state. */
    public synchronized void setData(String key, JsonElement value) {
        data.add(key, value);
    }

    /** Arguments: port [appKey secret]; the app's own key and secret by default. Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String appKey = args.length > 1 ? args[1] : Constants.APP_KEY;
        String secret = args.length > 2 ? args[2] : Constants.SECRET;
        System.out.println(new BackendServer(appKey, secret).start(port));
    }

    // ---------------------------------------------------------------- endpoints

    /** One endpoint: answers the whole JSON reply (usually ok(data)) for a checked request. */
    interface Endpoint {
        Object answer(Call call) throws IOException;
    }

    /**
     * pay/createMaster: the order as JSON (orderId, merchantId, totalAmount, currency, ...). A new order is kept
     * unpaid and answered with its cashier page (code "0", counterUrl); one without an order id, or one that
     * exists already, is refused.
     */
    private Object createMaster(Call call) {
        JsonObject order = call.json().getAsJsonObject();
        String orderId = order.has("orderId") ? order.get("orderId").getAsString() : "";
        Map<String, Object> answer = new LinkedHashMap<>();
        if (orderId.isEmpty() || payOrders.containsKey(orderId)) {
            answer.put("code", "40001");
            answer.put("errorMessage", orderId.isEmpty() ? "orderId missing" : "order exists: " + orderId);
            return answer;
        }
        order.addProperty("tradeNo", "T" + (100000 + payOrders.size()));
        order.addProperty("paid", false);
        payOrders.put(orderId, order);
        answer.put("code", "0");
        answer.put("status", "0");
        answer.put("counterUrl", call.headers.getFirst("Host") == null ? "" : "http://" + call.headers.getFirst("Host")
                + "/pay/counter?orderId=" + orderId);
        return answer;
    }

    /**
     * pay/counter?orderId=: the cashier page of an order. Its script talks to the app through SPBridge: it sets
     * the page's exit popup, and its Pay button reports the order as the server has it, unpaid.
     */
    private void serveCounter(HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = new LinkedHashMap<>();
        parseParams(exchange.getRequestURI().getRawQuery(), query);
        String orderId = query.containsKey("orderId") ? query.get("orderId").get(0) : "";
        JsonObject order;
        synchronized (this) {
            order = payOrders.get(orderId);
        }
        if (order == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String page = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/pay/counter";
        JsonObject popup = new JsonObject();
        popup.addProperty("url", page);
        popup.addProperty("content", "Leave the payment? The order is not paid yet.");
        popup.addProperty("buttons", "{\"okBtn\":\"Stay\",\"cancelBtn\":\"Leave\"}");
        popup.addProperty("exitType", 1);
        JsonObject result = new JsonObject();
        result.addProperty("status", order.get("paid").getAsBoolean() ? "SUCCESS" : "FAILED");
        result.addProperty("code", order.get("paid").getAsBoolean() ? "10000" : "10001");
        result.addProperty("message", "Order " + orderId + " is not paid");
        result.addProperty("tradeNo", order.get("tradeNo").getAsString());
        String html = "<!DOCTYPE html><html><head><title>Cashier</title></head><body>\n"
                + "<h1>Order " + orderId + "</h1><p>" + text(order, "totalAmount") + " " + text(order, "currency") + "</p>\n"
                + "<script>\nSPBridge.invokeNative('spay:// [\"counter\",\"setExitPopup\",\"\"," + popup + "]');\n</script>\n"
                + "<button onclick=\"pay()\">Pay</button>\n"
                + "<script>\nfunction pay() {\nSPBridge.invokeNative('spay:// [\"counter\",\"notifyResult\",\"\"," + result + "]');\n}\n</script>\n"
                + "</body></html>\n";
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    /** echo/track/<notification id>, echo/activity/<device id>, echo/location/<device id>: recorded. */
    private Object echoRequest(Call call) {
        JsonObject request = new JsonObject();
        request.addProperty("route", call.route.substring(0, call.route.lastIndexOf('/')));
        request.addProperty("id", call.route.substring(call.route.lastIndexOf('/') + 1));
        JsonObject query = new JsonObject();
        call.query.forEach((name, values) -> query.addProperty(name, values.get(0)));
        request.add("query", query);
        request.add("body", call.json());
        echoRequests.add(request);
        return ok(null);
    }

    private Object getAccessToken(Call call) {
        String token = randomHex(16);
        accessTokens.put(token, System.currentTimeMillis() + TOKEN_TTL_MS);
        return ok(token);
    }

    /** The user of the device id, created on first sight. */
    private Object queryUserInfo(Call call) {
        String did = call.param("did");
        if (did.isEmpty()) {
            return error(STATUS_BAD_REQUEST, "did is empty");
        }
        String uid = uidByDevice.get(did);
        boolean created = uid == null;
        UserRecord user = created ? newUser("0") : users.get(uid);
        if (created) {
            uidByDevice.put(did, user.uid);
        }
        call.setUserCookie(user);
        return ok(user.toJson(created));
    }

    /**
     * Signs in one user per login type and account. The callers fill code, account, gmail with
     * (name, avatar or e-mail, provider id or phone), so the account is the first of gmail, account,
     * code that is given.
     */
    private Object login(Call call) {
        String loginType = call.param("loginType");
        String account = call.param("gmail");
        if (account.isEmpty()) {
            account = call.param("account");
        }
        if (account.isEmpty()) {
            account = call.param("code");
        }
        if (account.isEmpty()) {
            return error(STATUS_BAD_REQUEST, "account is empty");
        }
        String key = loginType + ":" + account;
        String uid = uidByAccount.get(key);
        boolean created = uid == null;
        UserRecord user = created ? newUser(loginType.isEmpty() ? "0" : loginType) : users.get(uid);
        if (created) {
            uidByAccount.put(key, user.uid);
            if (!call.param("code").isEmpty()) {
                user.nickname = call.param("code");
            }
            if (call.param("account").startsWith("http")) {
                user.avatar = call.param("account");
            }
        }
        call.setUserCookie(user);
        return ok(user.toJson(created));
    }

    private Object setInfo(Call call) {
        deviceInfo.put(call.user.uid, call.json());
        return ok(null);
    }

    /**
     * The award page's user: name and avatar of the signed-in user, the coins paid to the user
     * (score in all, todayScore today), and the rest of the assets, check-in and grade that
     * the data file gives every user.
     */
    private Object userProfile(Call call) {
        JsonObject profile = data.getAsJsonObject("award").getAsJsonObject("profile").deepCopy();
        profile.add("user", call.user.toJson(false));
        JsonObject asset = profile.getAsJsonObject("userAsset");
        asset.addProperty("score", String.valueOf(coins.getOrDefault(call.user.uid, 0)));
        asset.addProperty("todayScore", String.valueOf(coinsToday(call.user.uid)));
        return ok(profile);
    }

    /** The data file's horoscope text of the sign, for the asked date. */
    private Object getHoroscope(Call call) {
        JsonElement content = data.getAsJsonObject("horoscope").get(call.param("sign"));
        if (content == null) {
            return error(STATUS_BAD_REQUEST, "unknown sign");
        }
        JsonObject horoscope = new JsonObject();
        horoscope.addProperty("sign", call.param("sign"));
        horoscope.addProperty("date", call.param("date"));
        horoscope.add("content", content);
        return horoscope;
    }

    /** The own ads of a location key that the data file lists (none when it lists none), their static/ images as URLs here. */
    private Object queryRozAdItem(Call call) {
        JsonElement ads = data.getAsJsonObject("rozAds").get(call.param("locationKey"));
        JsonArray copies = withServerUrls(call, ads == null ? new JsonArray() : ads.getAsJsonArray(), "iconPath");
        for (JsonElement ad : copies) {
            for (String list : new String[]{"imageList", "iconList"}) {
                if (ad.getAsJsonObject().has(list)) {
                    ad.getAsJsonObject().add(list, withServerUrls(call, ad.getAsJsonObject().getAsJsonArray(list), "url"));
                }
            }
        }
        return ok(copies);
    }

    /** An update when the app's version (mver) is older than the latest one; else no data. */
    private Object checkUpdate(Call call) {
        JsonObject update = data.getAsJsonObject("update");
        if (compareVersions(call.param("mver"), update.get("versionName").getAsString()) < 0) {
            return ok(update.get("result"));
        }
        return ok(null);
    }

    /** The quick-read notice items of the data file in the app's skin language (applang), in file order. */
    private Object getPermanentList(Call call) {
        JsonArray items = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("quickRead")) {
            if (call.param("applang").equals(item.getAsJsonObject().get("lang").getAsString())) {
                items.add(item);
            }
        }
        return ok(items);
    }

    /**
     * The share card of an invite code: the data file's text with the code and its download link,
     * the link, and the place it is shared from as the id. A bare ShareBean, not wrapped.
     */
    private Object shareCard(Call call) {
        String inviteCode = call.param("inviteCode");
        String link = Constants.DOWNLOAD_APK_URL + inviteCode;
        String text = data.getAsJsonObject("share").get("cardText").getAsString();
        JsonObject card = new JsonObject();
        card.addProperty("content", String.format(text, inviteCode, link));
        card.addProperty("id", call.param("from"));
        card.addProperty("url", link);
        return card;
    }

    /** The share link of an item: the item's page on the share host, with "@#" where the app puts the id (the uuid). */
    private Object shareUgc(Call call) {
        String uuid = call.param("uuid");
        if (uuid.isEmpty()) {
            return error(STATUS_BAD_REQUEST, "no uuid");
        }
        JsonObject link = new JsonObject();
        link.addProperty("id", uuid);
        link.addProperty("url", Constants.SHARE_URL + "@#?way=" + call.param("type"));
        return link;
    }

    private Object markShare(Call call) {
        sharedItems.computeIfAbsent(call.user.uid, k -> new ArrayList<>()).add(call.param("way") + ":" + call.param("uuid"));
        return NO_BODY;
    }

    private Object logDownload(Call call, String event) {
        downloadLogs.computeIfAbsent(call.user.uid, k -> new ArrayList<>()).add(event + ":" + call.param("uuid"));
        return NO_BODY;
    }

    /** The data file's banners of the banner type and location (the home banner is 100, 0), in file order. */
    private Object getBanner(Call call) {
        JsonArray banners = new JsonArray();
        for (JsonElement banner : data.getAsJsonArray("banners")) {
            JsonObject item = banner.getAsJsonObject();
            if (call.param("type").equals(item.get("type").getAsString())
                    && call.param("location").equals(item.get("location").getAsString())) {
                banners.add(item);
            }
        }
        return ok(withServerUrls(call, banners, "image"));
    }

    /** The user's push switch (pushSet: 1 on, 0 off) and content language. */
    private Object pushset(Call call) {
        Map<String, String> config = userConfigs.computeIfAbsent(call.user.uid, k -> new LinkedHashMap<>());
        config.put("pushSwitch", call.param("pushSet"));
        config.put("lang", call.param("lang"));
        return ok(null);
    }

    /** The user's content and skin language, forbidden flag, push switch and network. */
    private Object updateUserConfig(Call call) {
        Map<String, String> config = userConfigs.computeIfAbsent(call.user.uid, k -> new LinkedHashMap<>());
        for (String name : Arrays.asList("lang", "applang", "forbidden", "pushSwitch", "net")) {
            config.put(name, call.param(name));
        }
        return ok(null);
    }

    /** The user's switch of the app's language: skin language (lang), the new and the old one. */
    private Object langmode(Call call) {
        Map<String, String> config = userConfigs.computeIfAbsent(call.user.uid, k -> new LinkedHashMap<>());
        for (String name : Arrays.asList("lang", "newLang", "oldLang")) {
            config.put(name, call.param(name));
        }
        return ok(null);
    }

    /** Keeps the user's feedback text and contact; an empty text is refused. */
    private Object updateFeedback(Call call) {
        if (call.param("content").trim().isEmpty()) {
            return error(STATUS_BAD_REQUEST, "content is empty");
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("content", call.param("content"));
        entry.put("contact", call.param("contact"));
        entry.put("reply", "");
        entry.put("addTime", System.currentTimeMillis());
        feedback.computeIfAbsent(call.user.uid, k -> new ArrayList<>()).add(entry);
        return ok(null);
    }

    /** Keeps a report of an article; one without the article (tid) or a text (desc) is refused. */
    private Object newSendReport(Call call) {
        if (call.param("tid").isEmpty() || call.param("desc").trim().isEmpty()) {
            return error(STATUS_BAD_REQUEST, "tid or desc is empty");
        }
        Map<String, String> report = new LinkedHashMap<>();
        for (String name : Arrays.asList("cid", "tid", "atype", "sourceId", "stid", "id", "userName", "number", "email", "desc")) {
            report.put(name, call.param(name));
        }
        report.put("uid", call.user.uid);
        reports.add(report);
        return ok(null);
    }

    /** Keeps the analytics event; the app reads no answer. */
    private Object sendLog(Call call) {
        Map<String, String> event = new LinkedHashMap<>();
        for (String name : call.query.keySet()) {
            event.put(name, call.param(name));
        }
        logEvents.add(event);
        return NO_BODY;
    }

    /** Gives the user one more puzzle card of the page (taskId): the card's picture and how many the user has now. */
    private Object drawCard(Call call) {
        int count = cards.merge(call.user.uid, 1, Integer::sum);
        JsonObject card = new JsonObject();
        card.addProperty("drawId", call.param("taskId"));
        card.addProperty("cardImg", "http://" + call.headers.getFirst("Host") + "/" + data.getAsJsonObject("gameCenter").get("cardImg").getAsString());
        card.addProperty("cardNum", count);
        return ok(card);
    }

    /** Records each ad event of the data array under the endpoint's name; answers a plain JSON string. */
    private synchronized Object adLog(String log, Call call) {
        for (JsonElement record : JsonParser.parseString(call.param("data")).getAsJsonArray()) {
            JsonObject copy = record.getAsJsonObject().deepCopy();
            copy.addProperty("log", log);
            adLogs.add(copy);
        }
        return "ok";
    }

    /** Keeps the receive report of a push; the app reads no answer. */
    private Object pushRec(Call call) {
        Map<String, String> receipt = new LinkedHashMap<>();
        for (String name : Arrays.asList("tids", "pushon", "atype", "sourceId")) {
            receipt.put(name, call.param(name));
        }
        pushReceipts.add(receipt);
        return NO_BODY;
    }

    /** The data file's inner push in the content language (lang), bare; none in another language. */
    private Object pushData(Call call) {
        JsonObject push = data.getAsJsonObject("innerPush");
        return call.param("lang").equals(push.get("lang").getAsString()) ? push : NO_BODY;
    }


    /** Copies of the items in which the field, when it names a file under static/, becomes its URL on this server. */
    private static JsonArray withServerUrls(Call call, JsonArray items, String field) {
        JsonArray copies = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            JsonElement path = copy.get(field);
            if (path != null && path.isJsonPrimitive() && path.getAsString().startsWith(STATIC_PREFIX)) {
                copy.addProperty(field, "http://" + call.headers.getFirst("Host") + "/" + path.getAsString());
            }
            copies.add(copy);
        }
        return copies;
    }

    /**
     * Whether the file of this md5 and size is stored: status 200 and succ with its url when it is,
     * status 200 without succ ("not uploaded") when the app must upload it.
     */
    private Object uploadCheck(Call call) {
        String md5 = call.param("md5");
        byte[] bytes = uploadedFiles.get(md5);
        if (bytes != null && String.valueOf(bytes.length).equals(call.param("size"))) {
            return uploadAnswer(true, fileUrl(call, md5));
        }
        return uploadAnswer(false, null);
    }

    /**
     * Stores the bytes of the multipart part "file" under their MD5, which must be the md5 given,
     * and answers the url that now serves them.
     */
    private Object uploadFile(Call call) {
        Part part = multipartPart(call, "file");
        if (part == null) {
            return error(STATUS_BAD_REQUEST, "no file part");
        }
        String md5 = md5Hex(part.bytes);
        if (!md5.equals(call.param("md5"))) {
            return error(STATUS_BAD_REQUEST, "md5 does not match the file");
        }
        uploadedFiles.put(md5, part.bytes);
        String type = part.filename == null ? null : URLConnection.guessContentTypeFromName(part.filename);
        uploadedTypes.put(md5, type == null ? "application/octet-stream" : type);
        uploadCount++;
        return uploadAnswer(true, fileUrl(call, md5));
    }

    private static Map<String, Object> uploadAnswer(boolean stored, String url) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", STATUS_OK);
        answer.put("succ", stored);
        answer.put("msg", stored ? "ok" : "not uploaded");
        if (url != null) {
            answer.put("data", Collections.singletonMap("url", url));
        }
        return answer;
    }

    private static String fileUrl(Call call, String md5) {
        return "http://" + call.headers.getFirst("Host") + "/" + UPLOAD_PREFIX + md5;
    }

    /**
     * Stores the post of the JSON body (atype, content, images, covers, playUrl, ...) for the user,
     * with title and content of the query as its title and channel, and answers its new uuid. Each
     * image, cover and play url must be a file uploaded here.
     */
    private Object publishArticle(Call call) {
        JsonElement body = call.json();
        if (!body.isJsonObject()) {
            return error(STATUS_BAD_REQUEST, "body is not a post");
        }
        JsonObject post = body.getAsJsonObject().deepCopy();
        List<String> media = new ArrayList<>();
        for (String list : Arrays.asList("images", "covers")) {
            if (post.has(list) && post.get(list).isJsonArray()) {
                for (JsonElement item : post.getAsJsonArray(list)) {
                    JsonElement url = item.isJsonObject() ? item.getAsJsonObject().get("url") : null;
                    media.add(url == null || url.isJsonNull() ? "" : url.getAsString());
                }
            }
        }
        if (post.has("playUrl") && !post.get("playUrl").getAsString().isEmpty()) {
            media.add(post.get("playUrl").getAsString());
        }
        for (String url : media) {
            int at = url.lastIndexOf("/" + UPLOAD_PREFIX);
            if (at < 0 || !uploadedFiles.containsKey(url.substring(at + UPLOAD_PREFIX.length() + 1))) {
                return error(STATUS_BAD_REQUEST, "not an uploaded file: " + url);
            }
        }
        String uuid = randomHex(8);
        post.addProperty("uuid", uuid);
        post.addProperty("uid", call.user.uid);
        post.addProperty("title", call.param("title"));
        post.addProperty("cid", call.param("content"));
        posts.put(uuid, post);
        JsonObject data = new JsonObject();
        data.addProperty("uuid", uuid);
        return ok(data);
    }

    /**
     * Sets the user's nickname, avatar, description and birthday: from the JSON body of the POST
     * (fields left out stay as they are; the nickname comes URL-encoded and is refused when another
     * user has it), or from userName and describe of the GET.
     */
    private Object updateUserInfo(Call call) {
        if ("GET".equals(call.method)) {
            call.user.nickname = call.param("userName");
            call.user.description = call.param("describe");
            return ok(null);
        }
        JsonElement body = call.json();
        if (!body.isJsonObject()) {
            return error(STATUS_BAD_REQUEST, "body is not a user");
        }
        JsonObject info = body.getAsJsonObject();
        if (info.has("nickname")) {
            String nickname = URLDecoder.decode(info.get("nickname").getAsString(), StandardCharsets.UTF_8);
            for (UserRecord other : users.values()) {
                if (other != call.user && nickname.equals(other.nickname)) {
                    return error(STATUS_BAD_REQUEST, "nickname is taken");
                }
            }
            call.user.nickname = nickname;
        }
        if (info.has("avatar")) {
            call.user.avatar = info.get("avatar").getAsString();
        }
        if (info.has("description")) {
            call.user.description = info.get("description").getAsString();
        }
        if (info.has("birthday")) {
            call.user.birthday = info.get("birthday").getAsLong();
        }
        return ok(null);
    }

    /** The signed-in user's profile as the edit-profile screens read it. */
    private Object getSettingUserInfo(Call call) {
        JsonObject info = new JsonObject();
        info.addProperty("nickname", call.user.nickname);
        info.addProperty("avatar", call.user.avatar);
        info.addProperty("birthday", call.user.birthday);
        info.addProperty("description", call.user.description);
        return ok(info);
    }

    /** The accounts that sign in to the user: acctype is the login type (1 Facebook, 3 phone, 5 Google). */
    private Object getAccountList(Call call) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> entry : uidByAccount.entrySet()) {
            if (entry.getValue().equals(call.user.uid)) {
                JsonObject account = new JsonObject();
                account.addProperty("acctype", Integer.parseInt(entry.getKey().substring(0, entry.getKey().indexOf(':'))));
                account.addProperty("account", entry.getKey().substring(entry.getKey().indexOf(':') + 1));
                list.add(account);
            }
        }
        return ok(list);
    }

    /** The guest user of the device id (created on first sight), as after a logout. */
    private Object getGuestInfo(Call call) {
        return queryUserInfo(call);
    }

    /** Binds an account (type 3: the phone number authCode) to the user; refused when it signs in to another user. */
    private Object bindPhone(Call call) {
        String key = call.param("type") + ":" + call.param("authCode");
        if (call.param("authCode").isEmpty()) {
            return error(STATUS_BAD_REQUEST, "authCode is empty");
        }
        String owner = uidByAccount.get(key);
        if (owner != null && !owner.equals(call.user.uid)) {
            return error(STATUS_BAD_REQUEST, "already bound to another account");
        }
        uidByAccount.put(key, call.user.uid);
        return ok(null);
    }

    /** Logs the user out: the session cookie's token is replaced, so the old one no longer names the user. */
    private Object quit(Call call) {
        call.user.token = randomHex(16);
        return call.user.toJson(false);
    }

    /**
     * Deletes the account (relatedId, of login type type): no login signs in to its user any more,
     * and the user's profile is emptied. code "-1" when there is no such account.
     */
    private Object deleteaccount(Call call) {
        String uid = uidByAccount.get(call.param("type") + ":" + call.param("relatedId"));
        Map<String, String> answer = new LinkedHashMap<>();
        if (uid == null) {
            answer.put("code", "-1");
            return answer;
        }
        uidByAccount.values().removeIf(uid::equals);
        UserRecord user = users.get(uid);
        user.utype = "0";
        user.nickname = "";
        user.avatar = "";
        user.description = "";
        answer.put("code", "0");
        return answer;
    }

    /** Sends a 4-digit code to the body's "to" number; answers its pin id. */
    private Object sendPhoneNumberInfoBin(Call call) {
        JsonObject body = call.json().getAsJsonObject();
        String to = body.has("to") ? body.get("to").getAsString() : "";
        if (to.isEmpty()) {
            return error(STATUS_BAD_REQUEST, "to is empty");
        }
        String pinId = randomHex(8);
        sentPins.put(pinId, new String[]{to, sendCode(to)});
        JsonObject answer = new JsonObject();
        answer.addProperty("pinId", pinId);
        answer.addProperty("smsStatus", "MESSAGE_SENT");
        return answer;
    }

    /** Checks the body's "pin" against the code sent under the pin id; a right code is used up. */
    private Object verifyPhoneNumberInfoBin(Call call) {
        String[] sent = sentPins.get(call.param("pinId"));
        JsonObject body = call.json().getAsJsonObject();
        boolean verified = sent != null && body.has("pin") && sent[1].equals(body.get("pin").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("pinId", call.param("pinId"));
        answer.addProperty("verified", verified);
        if (verified) {
            sentPins.remove(call.param("pinId"));
            answer.addProperty("msisdn", sent[0]);
        }
        return answer;
    }

    private Object sendPhoneNumberMSG(Call call) {
        if (call.param("phoneNumber").isEmpty()) {
            return Collections.singletonMap("type", "error");
        }
        sendCode(call.param("phoneNumber"));
        return Collections.singletonMap("type", "success");
    }

    private Object verifyPhoneNumberMSG(Call call) {
        String code = sentCodes.get(call.param("phoneNumber"));
        boolean verified = code != null && code.equals(call.param("verifyCode"));
        if (verified) {
            sentCodes.remove(call.param("phoneNumber"));
        }
        return Collections.singletonMap("type", verified ? "success" : "error");
    }

    private String sendCode(String phoneNumber) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        sentCodes.put(phoneNumber, code);
        return code;
    }

    /**
     * The coin task of the data file (awardTasks) that the request names: by taskId, or, when that is
     * empty, by drawId (a push asks so: drawId "1" for a push that opens a page, "0" for one that
     * does not). Null when the file has no such task.
     */
    private JsonObject awardTask(Call call) {
        String key = call.param("taskId").isEmpty() ? "drawId" : "taskId";
        String value = call.param(key);
        if (key.equals("drawId") && findArticle(value) != null) {
            value = "article";
        }
        for (JsonElement task : data.getAsJsonArray("awardTasks")) {
            if (value.equals(task.getAsJsonObject().get(key).getAsString())) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the task was paid to the user today; a task pays once a day. */
    private boolean paidToday(String uid, String taskId) {
        Map<String, LocalDate> paid = paidTasks.get(uid);
        return paid != null && LocalDate.now().equals(paid.get(taskId));
    }

    /** Pays the user the income: it counts in the user's coins and in today's. */
    private void pay(String uid, int income) {
        coins.merge(uid, income, Integer::sum);
        coinsByDay.computeIfAbsent(uid, k -> new HashMap<>()).merge(LocalDate.now(), income, Integer::sum);
    }

    /** The coins paid to the user today: tasks, the invite bind and converted steps. */
    private int coinsToday(String uid) {
        return coinsByDay.getOrDefault(uid, Collections.emptyMap()).getOrDefault(LocalDate.now(), 0);
    }

    /** The task's settings: its taskId and income, and isAward 1 while the user has not been paid it today, else 0. */
    private Object taskConf(Call call) {
        JsonObject task = awardTask(call);
        if (task == null) {
            return ok(null);
        }
        String taskId = task.get("taskId").getAsString();
        JsonObject config = new JsonObject();
        config.addProperty("taskId", task.get("taskId").getAsInt());
        config.addProperty("income", task.get("income").getAsInt());
        for (String field : new String[]{"awardAct", "isActivityUser", "clocksStatus", "readArticleLengthAward"}) {
            if (task.has(field)) {
                config.add(field, task.get(field));
            }
        }
        config.addProperty("isAward", paidToday(call.user.uid, taskId) ? 0 : task.has("isAward") ? task.get("isAward").getAsInt() : 1);
        return ok(config);
    }

    /**
     * Pays the task's income to the user, once a day: taskStatus 1 with the income the first time,
     * taskStatus 0 with income 0 after. An error for a task that the data file lacks.
     */
    private Object taskDone(Call call) {
        JsonObject task = awardTask(call);
        if (task == null) {
            return error(STATUS_BAD_REQUEST, "unknown task");
        }
        String taskId = task.get("taskId").getAsString();
        int income = 0;
        if (!paidToday(call.user.uid, taskId)) {
            income = task.get("income").getAsInt();
            pay(call.user.uid, income);
            paidTasks.computeIfAbsent(call.user.uid, k -> new HashMap<>()).put(taskId, LocalDate.now());
        }
        JsonObject done = new JsonObject();
        done.addProperty("taskStatus", income > 0 ? 1 : 0);
        done.addProperty("income", income);
        return ok(done);
    }

    /** The steps that the user turned into coins today. */
    private int convertedToday(String uid) {
        return convertedSteps.getOrDefault(uid, Collections.emptyMap()).getOrDefault(LocalDate.now(), 0);
    }

    /** The user's steps of today as last uploaded; 0 before any upload today. */
    private int stepsToday(String uid) {
        List<Integer> days = uploadedSteps.get(uid);
        return days == null || days.isEmpty() || !LocalDate.now().equals(uploadedOn.get(uid)) ? 0 : days.get(days.size() - 1);
    }

    /** Today's step ranking, most steps first: the data file's walkers and every user who uploaded steps. */
    private JsonArray stepRanks() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement walker : data.getAsJsonArray("stepRanks")) {
            rows.add(walker.getAsJsonObject());
        }
        for (String uid : uploadedSteps.keySet()) {
            UserRecord user = users.get(uid);
            JsonObject row = new JsonObject();
            row.addProperty("nickname", user == null ? uid : user.nickname);
            row.addProperty("avatar", user == null ? "" : user.avatar);
            row.addProperty("stepNum", stepsToday(uid));
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("stepNum").getAsInt() - a.get("stepNum").getAsInt());
        JsonArray ranks = new JsonArray();
        rows.forEach(ranks::add);
        return ranks;
    }

    /**
     * The step rules of the data file (stepRule), the user's place in today's ranking (rankNum) with the
     * share of the other walkers that have fewer steps (percent), and today's conversion (detailDTOList:
     * one record with the steps converted so far today, none before the first).
     */
    private Object convertStepInfo(Call call) {
        int steps = stepsToday(call.user.uid);
        JsonArray ranks = stepRanks();
        int above = 0;
        int below = 0;
        for (JsonElement row : ranks) {
            int other = row.getAsJsonObject().get("stepNum").getAsInt();
            above += other > steps ? 1 : 0;
            below += other < steps ? 1 : 0;
        }
        int others = ranks.size() - (uploadedSteps.containsKey(call.user.uid) ? 1 : 0);
        JsonObject info = new JsonObject();
        info.addProperty("rankNum", String.valueOf(above + 1));
        info.addProperty("percent", (others == 0 ? 100 : below * 100 / others) + "%");
        info.add("stepConvRuleDTO", data.get("stepRule"));
        JsonArray records = new JsonArray();
        if (convertedToday(call.user.uid) > 0) {
            JsonObject record = new JsonObject();
            record.addProperty("convStepNum", convertedToday(call.user.uid));
            records.add(record);
        }
        info.add("detailDTOList", records);
        return ok(info);
    }

    /**
     * Turns steps into coins (one coin per convRate steps), for the user whose cookie is given, up to
     * totalAwardStep steps a day: the whole coins of the steps asked for, less what today's cap has left.
     * convStepNum is the steps converted and income the coins paid; an error when nothing can be converted.
     */
    private Object convertSteps(Call call) {
        // the app sends the cookie text that it keeps ("user_token=...;")
        if (!call.param("token").contains("user_token=" + call.user.token)) {
            return error(STATUS_BAD_REQUEST, "not signed in");
        }
        JsonObject rule = data.getAsJsonObject("stepRule");
        int rate = rule.get("convRate").getAsInt();
        int steps;
        try {
            steps = Integer.parseInt(call.param("steps"));
        } catch (NumberFormatException e) {
            return error(STATUS_BAD_REQUEST, "no steps");
        }
        int left = rule.get("totalAwardStep").getAsInt() - convertedToday(call.user.uid);
        int income = Math.min(steps, left) / rate;
        if (steps < rule.get("minConvStep").getAsInt() || income <= 0) {
            return error(STATUS_BAD_REQUEST, "no steps to convert");
        }
        convertedSteps.computeIfAbsent(call.user.uid, k -> new HashMap<>()).merge(LocalDate.now(), income * rate, Integer::sum);
        pay(call.user.uid, income);
        JsonObject result = new JsonObject();
        result.addProperty("convStepNum", income * rate);
        result.addProperty("income", income);
        return ok(result);
    }

    /** Keeps the user's daily step counts ("a,b,today"); today's count places the user in the ranking. */
    private Object uploadSteps(Call call) {
        List<Integer> days = new ArrayList<>();
        try {
            for (String day : call.param("steps").split(",")) {
                days.add(Integer.parseInt(day.trim()));
            }
        } catch (NumberFormatException e) {
            return error(STATUS_BAD_REQUEST, "bad steps");
        }
        uploadedSteps.put(call.user.uid, days);
        uploadedOn.put(call.user.uid, LocalDate.now());
        return ok(null);
    }

    /**
     * Binds the inviter's code (inviterCode) to the user, once, and pays the data file's invite
     * task (award.inviteTask), which is the answer with its next-task popup. An error for an
     * unknown code, the user's own code, or a user who has bound one before.
     */
    private Object beInvited(Call call) {
        UserRecord inviter = null;
        for (UserRecord user : users.values()) {
            if (user.inviteCode.equalsIgnoreCase(call.param("inviterCode"))) {
                inviter = user;
            }
        }
        if (inviter == null || inviter == call.user) {
            return error(STATUS_BAD_REQUEST, "invalid invite code");
        }
        if (inviters.containsKey(call.user.uid)) {
            return error(STATUS_BAD_REQUEST, "an invite code is bound already");
        }
        inviters.put(call.user.uid, inviter.uid);
        JsonObject result = data.getAsJsonObject("award").getAsJsonObject("inviteTask").deepCopy();
        pay(call.user.uid, result.get("income").getAsInt());
        return ok(result);
    }

    /** Articles in one feed page. */
    static final int FEED_PAGE_SIZE = 5;

    /**
     * A page of a channel's feed. The app sends the refresh kind (autorefresh, pulldown, pullup,
     * history) as categoryId, the channel id as lang, and in the body the records of the articles it
     * has shown ([{"uuid":..,"stid":..}]), which count as given out. history answers the articles
     * given out before; any other kind the next FEED_PAGE_SIZE articles of the channel that the user
     * has neither been given nor marked as not wanted (none when all are given out). Newest first,
     * without their content.
     */
    private Object getPgcArticleListWithId(Call call) {
        boolean history = "history".equals(call.param("categoryId"));
        Set<String> served = servedArticles.computeIfAbsent(call.user.uid, k -> new HashSet<>());
        Set<String> disliked = dislikedArticles.computeIfAbsent(call.user.uid, k -> new HashSet<>());
        JsonElement shown = call.json();
        if (shown.isJsonArray()) {
            for (JsonElement record : shown.getAsJsonArray()) {
                if (record.isJsonObject() && record.getAsJsonObject().has("uuid")) {
                    served.add(record.getAsJsonObject().get("uuid").getAsString());
                }
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject article : channelArticles(call.param("lang"))) {
            String uuid = article.get("uuid").getAsString();
            if (disliked.contains(uuid) || served.contains(uuid) != history || !inCity(article, call.param("token"))) {
                continue;
            }
            JsonObject item = article.deepCopy();
            item.remove("content");
            item.addProperty("likeCount", likeCount(article));
            page.add(item);
            if (!history && page.size() == FEED_PAGE_SIZE) {
                break;
            }
        }
        if (!history) {
            for (JsonElement item : page) {
                served.add(item.getAsJsonObject().get("uuid").getAsString());
            }
        }
        return ok(page);
    }

    /** A city's article is in the feed of that city (its id as the token) and in the city-less feed. */
    private static boolean inCity(JsonObject article, String cityId) {
        return cityId.isEmpty() || !article.has("cityId") || cityId.equals(article.get("cityId").getAsString());
    }

    /** The top news of a channel (lang = the channel id, categoryId = list/top): its articles marked top, newest first, without content. */
    private Object getPgcArticleList(Call call) {
        JsonArray top = new JsonArray();
        for (JsonObject article : channelArticles(call.param("lang"))) {
            if ("list/top".equals(call.param("categoryId")) && article.has("top") && article.get("top").getAsBoolean()) {
                JsonObject item = article.deepCopy();
                item.remove("content");
                top.add(item);
            }
        }
        return ok(top);
    }

    /** The city of the requesting address: the first city (of any language) whose addressPrefix it starts with; no data when none. */
    private Object queryCity(Call call) {
        for (Map.Entry<String, JsonElement> lang : data.getAsJsonObject("cities").entrySet()) {
            for (JsonElement city : lang.getValue().getAsJsonArray()) {
                JsonObject found = city.getAsJsonObject();
                if (found.has("addressPrefix") && call.remote.startsWith(found.get("addressPrefix").getAsString())) {
                    return ok(found);
                }
            }
        }
        return ok(null);
    }

    /** The cities of a language ({"items": [..]}), none for an unknown language. */
    private Object getCityList(Call call) {
        JsonObject page = new JsonObject();
        JsonElement cities = data.getAsJsonObject("cities").get(call.param("lang"));
        page.add("items", cities == null ? new JsonArray() : cities);
        return ok(page);
    }

    /** The full articles (with content) of the items in the body ([{"uuid":..},..]), in that order; unknown ones are left out. */
    private Object getPgcDetails(Call call) {
        JsonArray details = new JsonArray();
        JsonElement items = call.json();
        if (items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                JsonObject article = item.isJsonObject() && item.getAsJsonObject().has("uuid")
                        ? findArticle(item.getAsJsonObject().get("uuid").getAsString()) : null;
                if (article != null) {
                    JsonObject detail = article.deepCopy();
                    detail.addProperty("likeCount", likeCount(article));
                    details.add(detail);
                }
            }
        }
        return ok(details);
    }

    /** Marks the article tid as not wanted by the user: later feed pages leave it out. */
    private Object dislikeArticle(Call call) {
        if (call.param("tid").isEmpty()) {
            return error(STATUS_BAD_REQUEST, "tid is empty");
        }
        dislikedArticles.computeIfAbsent(call.user.uid, k -> new HashSet<>()).add(call.param("tid"));
        return ok(null);
    }

    /** The user's like of the article tid: like "1" likes it (once per user), "0" takes the like back. */
    private Object likeArticle(Call call) {
        String tid = call.param("tid");
        if (tid.isEmpty() || findArticle(tid) == null) {
            return error(STATUS_BAD_REQUEST, "unknown tid");
        }
        Set<String> liked = likedArticles.computeIfAbsent(call.user.uid, k -> new HashSet<>());
        if ("1".equals(call.param("like"))) {
            liked.add(tid);
        } else {
            liked.remove(tid);
        }
        return ok(null);
    }

    /** The data file's like count of the article plus one for each user who likes it now. */
    private int likeCount(JsonObject article) {
        String uuid = article.get("uuid").getAsString();
        int count = article.has("likeCount") ? article.get("likeCount").getAsInt() : 0;
        for (Set<String> liked : likedArticles.values()) {
            if (liked.contains(uuid)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The exposure records of the articles that the user's list showed ([{"uuid":..,"stid":..}]);
     * like those sent with a feed page, they count as given out.
     */
    private Object postArticleExposedLog(Call call) {
        List<String> uuids = uuidsOf(call.json());
        exposedArticles.computeIfAbsent(call.user.uid, k -> new ArrayList<>()).addAll(uuids);
        servedArticles.computeIfAbsent(call.user.uid, k -> new HashSet<>()).addAll(uuids);
        return ok(null);
    }

    /** The read logs of the articles that the user opened ([{"uuid":..,"from":..,..}]). */
    private Object sendReadLogs(Call call) {
        readArticles.computeIfAbsent(call.user.uid, k -> new ArrayList<>()).addAll(uuidsOf(call.json()));
        return ok(null);
    }

    /** The uuids of the records of a JSON array body; other bodies have none. */
    private static List<String> uuidsOf(JsonElement records) {
        List<String> uuids = new ArrayList<>();
        if (records.isJsonArray()) {
            for (JsonElement record : records.getAsJsonArray()) {
                if (record.isJsonObject() && record.getAsJsonObject().has("uuid")) {
                    uuids.add(record.getAsJsonObject().get("uuid").getAsString());
                }
            }
        }
        return uuids;
    }

    /** Up to RELATED_SIZE other articles of the article's channel, newest first, without their content. */
    private Object getArticleRelated(Call call) {
        JsonObject article = findArticle(call.param("contentId"));
        if (article == null) {
            return error(STATUS_BAD_REQUEST, "unknown contentId");
        }
        List<JsonObject> others = otherArticles(article);
        return ok(listItems(others.subList(0, Math.min(RELATED_SIZE, others.size()))));
    }

    /** Page type (from 1) of pageSize of the other articles of the article's channel, oldest first. */
    private Object getArticleHot(Call call) {
        JsonObject article = findArticle(call.param("contentId"));
        if (article == null) {
            return error(STATUS_BAD_REQUEST, "unknown contentId");
        }
        List<JsonObject> others = otherArticles(article);
        Collections.reverse(others);
        int size = Math.max(1, intParam(call, "pageSize"));
        int from = Math.max(0, intParam(call, "type") - 1) * size;
        return ok(listItems(others.subList(Math.min(from, others.size()), Math.min(from + size, others.size()))));
    }

    static final int RELATED_SIZE = 3;

    private List<JsonObject> otherArticles(JsonObject article) {
        List<JsonObject> others = channelArticles(article.get("cid").getAsString());
        others.remove(article);
        return others;
    }

    private JsonArray listItems(List<JsonObject> articles) {
        JsonArray items = new JsonArray();
        for (JsonObject article : articles) {
            JsonObject item = article.deepCopy();
            item.remove("content");
            item.addProperty("likeCount", likeCount(article));
            items.add(item);
        }
        return items;
    }

    private static int intParam(Call call, String name) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user follows (or stops following) the author rangeId. */
    private Object follow(Call call, boolean on) {
        String pid = call.param("rangeId");
        if (pid.isEmpty()) {
            return error(STATUS_BAD_REQUEST, "rangeId is empty");
        }
        Set<String> followed = follows.computeIfAbsent(call.user.uid, k -> new HashSet<>());
        if (on) {
            if (followed.add(pid)) {
                for (UserRecord user : users.values()) {
                    if (pid.equals(user.pid)) {
                        addMessage(user.uid, call.user.nickname + " followed you");
                    }
                }
            }
        } else {
            followed.remove(pid);
        }
        return ok("ok");
    }

    /** 1 when the user follows the author rangeId, else 0. */
    private Object getFollowStatus(Call call) {
        return ok(follows.getOrDefault(call.user.uid, Collections.emptySet()).contains(call.param("rangeId")) ? 1 : 0);
    }

    /** Articles in one page of an author's list. */
    static final int AUTHOR_PAGE_SIZE = 3;

    /** The author's (userid, a pid) articles, newest first, from lastPosition on, one page. */
    private Object getUserArticleList(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement article : data.getAsJsonArray("articles")) {
            JsonObject author = article.getAsJsonObject().getAsJsonObject("author");
            if (author != null && call.param("userid").equals(author.get("pid").getAsString())) {
                list.add(article.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(b.get("addTime").getAsLong(), a.get("addTime").getAsLong()));
        int from = Math.min(Math.max(0, intParam(call, "lastPosition")), list.size());
        JsonObject page = new JsonObject();
        page.add("items", listItems(list.subList(from, Math.min(from + AUTHOR_PAGE_SIZE, list.size()))));
        return ok(page);
    }

    /** The authors of the articles (pid to author), each once. */
    private Map<String, JsonObject> authors() {
        Map<String, JsonObject> authors = new LinkedHashMap<>();
        for (JsonElement article : data.getAsJsonArray("articles")) {
            JsonObject author = article.getAsJsonObject().getAsJsonObject("author");
            if (author != null) {
                authors.putIfAbsent(author.get("pid").getAsString(), author);
            }
        }
        return authors;
    }

    /** The authors that the user follows whose name holds the keyword, from lastPosition on. */
    private Object getSublist(Call call) {
        Set<String> followed = follows.getOrDefault(call.user.uid, Collections.emptySet());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject author : authors().values()) {
            if (followed.contains(author.get("pid").getAsString())
                    && author.get("nickname").getAsString().toLowerCase().contains(call.param("keyword").toLowerCase())) {
                list.add(author);
            }
        }
        return sublist(call, list, followed);
    }

    /** The authors whose name holds subName, from lastPosition on. */
    private Object getSerachSublist(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject author : authors().values()) {
            if (!call.param("subName").isEmpty()
                    && author.get("nickname").getAsString().toLowerCase().contains(call.param("subName").toLowerCase())) {
                list.add(author);
            }
        }
        return sublist(call, list, follows.getOrDefault(call.user.uid, Collections.emptySet()));
    }

    /** A Sublist answer: scode and a page of authors as Suballlist (isSubscribe 1/0, fansNumber). */
    private JsonObject sublist(Call call, List<JsonObject> authors, Set<String> followed) {
        int from = Math.min(Math.max(0, intParam(call, "lastPosition")), authors.size());
        JsonArray items = new JsonArray();
        for (JsonObject author : authors.subList(from, authors.size())) {
            String pid = author.get("pid").getAsString();
            int fans = 0;
            for (Set<String> set : follows.values()) {
                fans += set.contains(pid) ? 1 : 0;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", pid);
            item.addProperty("name", author.get("nickname").getAsString());
            item.addProperty("headimage", author.get("avatar").getAsString());
            item.addProperty("describe", author.has("description") ? author.get("description").getAsString() : "");
            item.addProperty("isSubscribe", followed.contains(pid) ? "1" : "0");
            item.addProperty("fansNumber", String.valueOf(fans));
            items.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("index", String.valueOf(authors.size()));
        page.add("items", items);
        JsonObject answer = new JsonObject();
        answer.addProperty("scode", String.valueOf(STATUS_OK));
        answer.add("page", page);
        return answer;
    }

    /** Holds the user's application to become an author (the last one sent). */
    private Object joinWeMedia(Call call) {
        if (call.param("nickname").isEmpty()) {
            return error(STATUS_BAD_REQUEST, "nickname is empty");
        }
        JsonObject application = new JsonObject();
        for (String name : new String[]{"nickname", "description", "weChat", "categoryCNId", "photoIds"}) {
            application.addProperty(name, call.param(name));
        }
        weMediaApplications.put(call.user.uid, application);
        return ok("ok");
    }

    /** Comments in one page of an article's list. */
    static final int COMMENT_PAGE_SIZE = 3;

    /** The data file's comments of the article, then those posted, newest first. */
    private List<JsonObject> commentsOf(String tid) {
        return comments.computeIfAbsent(tid, k -> {
            List<JsonObject> list = new ArrayList<>();
            JsonObject seeded = data.has("comments") ? data.getAsJsonObject("comments") : new JsonObject();
            if (seeded.has(tid)) {
                for (JsonElement comment : seeded.getAsJsonArray(tid)) {
                    list.add(comment.getAsJsonObject().deepCopy());
                }
            }
            return list;
        });
    }

    private JsonObject withDiggs(JsonObject comment) {
        JsonObject copy = comment.deepCopy();
        int diggs = comment.get("digg_count").getAsInt() + commentLikes.getOrDefault(comment.get("cid").getAsString(), Collections.emptySet()).size();
        copy.addProperty("digg_count", String.valueOf(diggs));
        return copy;
    }

    /** Page (from 1) of the article's comments: {comments, np}, np the next page, or -1 once a page is empty. */
    private Object getCommentList(Call call) {
        List<JsonObject> all = commentsOf(call.param("tid"));
        int page = Math.max(1, intParam(call, "page"));
        int from = Math.min((page - 1) * COMMENT_PAGE_SIZE, all.size());
        JsonArray items = new JsonArray();
        for (JsonObject comment : all.subList(from, Math.min(from + COMMENT_PAGE_SIZE, all.size()))) {
            items.add(withDiggs(comment));
        }
        JsonObject result = new JsonObject();
        result.add("comments", items);
        result.addProperty("np", items.size() == 0 ? -1 : page + 1);
        return result;
    }

    /**
     * A new comment of the user on the article tid, or, with a target cid, a reply to that comment
     * (kept among its replies, which raises its reply count). Answers the new cid.
     */
    private Object postComment(Call call) {
        JsonObject param = JsonParser.parseString(call.param("param")).getAsJsonObject();
        String tid = param.has("tid") ? param.get("tid").getAsString() : "";
        String content = param.has("content") ? param.get("content").getAsString().trim() : "";
        if (findArticle(tid) == null || content.isEmpty()) {
            return error(STATUS_BAD_REQUEST, "unknown tid or empty content");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("cid", "c" + nextCommentId++);
        comment.addProperty("content", content);
        comment.addProperty("digg_count", "0");
        comment.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        comment.addProperty("reply_count", "0");
        JsonObject user = param.has("user") ? param.getAsJsonObject("user").deepCopy() : new JsonObject();
        user.addProperty("uid", call.user.uid);
        comment.add("user", user);
        comment.add("hot_reply", new JsonArray());
        JsonObject target = param.has("target") && param.get("target").isJsonObject() ? param.getAsJsonObject("target") : new JsonObject();
        String targetCid = target.has("root_cid") && !target.get("root_cid").getAsString().isEmpty() ? target.get("root_cid").getAsString()
                : target.has("cid") ? target.get("cid").getAsString() : "";
        if (targetCid.isEmpty()) {
            commentsOf(tid).add(0, comment);
        } else {
            JsonObject root = findComment(tid, targetCid);
            if (root == null) {
                return error(STATUS_BAD_REQUEST, "unknown target");
            }
            root.getAsJsonArray("hot_reply").add(comment);
            root.addProperty("reply_count", String.valueOf(root.getAsJsonArray("hot_reply").size()));
            addMessage(root.getAsJsonObject("user").get("uid").getAsString(), call.user.nickname + " replied: " + content);
        }
        JsonObject result = new JsonObject();
        result.addProperty("cid", comment.get("cid").getAsString());
        return result;
    }

    private JsonObject findComment(String tid, String cid) {
        for (JsonObject comment : commentsOf(tid)) {
            if (cid.equals(comment.get("cid").getAsString())) {
                return comment;
            }
        }
        return null;
    }

    /** Page (from 1, 20 a page) of the replies of the comment cid: {replies, np}, np the next page or -1 after the last. */
    private Object getReplyList(Call call) {
        List<JsonElement> all = new ArrayList<>();
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject comment : list) {
                if (call.param("cid").equals(comment.get("cid").getAsString())) {
                    comment.getAsJsonArray("hot_reply").forEach(all::add);
                }
            }
        }
        int page = Math.max(1, intParam(call, "page"));
        int from = Math.min((page - 1) * 20, all.size());
        int to = Math.min(from + 20, all.size());
        JsonObject result = new JsonObject();
        result.add("replies", GSON.toJsonTree(all.subList(from, to)));
        result.addProperty("np", to < all.size() ? page + 1 : -1);
        return result;
    }

    /** The users who follow the signed-in user (by its pid). */
    private Object getFollowerList(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
            if (entry.getValue().contains(call.user.pid)) {
                list.add(users.get(entry.getKey()).toJson(false));
            }
        }
        return ok(list);
    }

    /** The user who signed in with this phone number (login type 3), or no data. */
    private Object queryFriend(Call call) {
        String uid = uidByAccount.get(Constants.LOGIN_PN_TYPE + ":" + call.param("phone"));
        return ok(uid == null ? null : users.get(uid).toJson(false));
    }

    private Object getMsgInfo(Call call) {
        JsonObject info = new JsonObject();
        info.addProperty("unReadMsgNum", messages.getOrDefault(call.user.uid, Collections.emptyList()).size()
                - readMessages.getOrDefault(call.user.uid, 0));
        return ok(info);
    }

    /** The user's messages, newest first; once listed, they count as read. */
    private Object getMsgList(Call call) {
        List<JsonObject> list = new ArrayList<>(messages.getOrDefault(call.user.uid, Collections.emptyList()));
        readMessages.put(call.user.uid, list.size());
        Collections.reverse(list);
        return ok(list);
    }

    private void addMessage(String uid, String content) {
        List<JsonObject> list = messages.computeIfAbsent(uid, k -> new ArrayList<>());
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(list.size() + 1));
        message.addProperty("content", content);
        message.addProperty("addTime", System.currentTimeMillis());
        list.add(message);
    }

    /** The user's like of the comment cid of the article tid (once per user). */
    private Object likeComment(Call call) {
        JsonObject param = JsonParser.parseString(call.param("param")).getAsJsonObject();
        if (findComment(param.get("tid").getAsString(), param.get("cid").getAsString()) == null) {
            return error(STATUS_BAD_REQUEST, "unknown comment");
        }
        commentLikes.computeIfAbsent(param.get("cid").getAsString(), k -> new HashSet<>()).add(call.user.uid);
        return ok(null);
    }

    /** Deletes the comment cid of the article tid; only its author may. */
    private Object delComment(Call call) {
        JsonObject param = JsonParser.parseString(call.param("param")).getAsJsonObject();
        JsonObject comment = findComment(param.get("tid").getAsString(), param.get("cid").getAsString());
        if (comment == null || !call.user.uid.equals(comment.getAsJsonObject("user").get("uid").getAsString())) {
            return error(STATUS_BAD_REQUEST, "not the author's comment");
        }
        commentsOf(param.get("tid").getAsString()).remove(comment);
        return ok(null);
    }

    /** Keeps a report of a comment (the reporter's reason in report_type). */
    private Object reportComment(Call call) {
        JsonObject param = JsonParser.parseString(call.param("param")).getAsJsonObject();
        if (!param.has("cid") || !param.has("report_type")) {
            return error(STATUS_BAD_REQUEST, "cid and report_type are needed");
        }
        commentReports.add(param);
        return ok(null);
    }

    /** The read-articles task: the articles the user has read (read logs) against the number it asks for. */
    private Object taskArticleInfo(Call call) {
        int done = new HashSet<>(readArticles.getOrDefault(call.user.uid, Collections.emptyList())).size();
        int needed = data.getAsJsonObject("award").has("awardReadNum") ? data.getAsJsonObject("award").get("awardReadNum").getAsInt() : 3;
        JsonObject info = new JsonObject();
        info.addProperty("readNumDone", done);
        info.addProperty("awardReadNum", needed);
        info.addProperty("isFinish", done >= needed ? 1 : 0);
        return ok(info);
    }

    /** The articles of the data file in the channel, newest (addTime) first. */
    private List<JsonObject> channelArticles(String channelId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement article : data.getAsJsonArray("articles")) {
            if (channelId.equals(article.getAsJsonObject().get("cid").getAsString())) {
                list.add(article.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(b.get("addTime").getAsLong(), a.get("addTime").getAsLong()));
        return list;
    }

    private JsonObject findArticle(String uuid) {
        for (JsonElement article : data.getAsJsonArray("articles")) {
            if (uuid.equals(article.getAsJsonObject().get("uuid").getAsString())) {
                return article.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- state helpers

    private UserRecord newUser(String utype) {
        UserRecord user = new UserRecord();
        user.uid = String.valueOf(nextUid++);
        user.pid = randomHex(8);
        user.utype = utype;
        user.nickname = "user" + user.uid;
        user.avatar = "";
        user.description = "";
        user.inviteCode = randomHex(3).toUpperCase();
        user.addTime = System.currentTimeMillis();
        user.token = randomHex(16);
        users.put(user.uid, user);
        return user;
    }

    /** A user as the app's User bean names its fields; the cookie token stays server-side. */
    static class UserRecord {
        String uid;
        String pid;
        String utype;
        String nickname;
        String avatar;
        String description;
        String inviteCode;
        Long addTime;
        long birthday;
        transient String token;

        JsonObject toJson(boolean newUser) {
            JsonObject json = GSON.toJsonTree(this).getAsJsonObject();
            json.addProperty("newUser", newUser);
            return json;
        }
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", STATUS_OK);
        answer.put("msg", "ok");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    static Map<String, Object> error(int status, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        return answer;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    /** Compares dotted numeric versions ("1.0.10" > "1.0.9"); a missing or odd part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Long.compare(number(pa, i), number(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- protocol

    /** A request after the checks: route, parameters, plain body, and the uid's user. */
    static class Call {
        String route;
        String method;
        Map<String, List<String>> query = new LinkedHashMap<>();
        Map<String, List<String>> form = new LinkedHashMap<>();
        String body = "";
        /** The body's bytes as they came (multipart is read from these). */
        byte[] raw = new byte[0];
        Headers headers;
        Headers responseHeaders;
        UserRecord user;
        /** The address that the request came from. */
        String remote;

        /** First value of a query or form parameter, "" when absent. */
        String param(String name) {
            List<String> values = form.containsKey(name) ? form.get(name) : query.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        List<String> params(String name) {
            List<String> values = query.get(name);
            return values == null ? Collections.emptyList() : values;
        }

        JsonElement json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        }

        void setUserCookie(UserRecord user) {
            responseHeaders.add("Set-Cookie", "user_token=" + user.token + "; Path=/");
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().startsWith("/" + STATIC_PREFIX)) {
                serveStatic(exchange);
                return;
            }
            if (exchange.getRequestURI().getPath().equals("/pay/counter")) {
                serveCounter(exchange);
                return;
            }
            if (exchange.getRequestURI().getPath().startsWith("/" + H5_PREFIX)
                    && !exchange.getRequestURI().getPath().equals("/" + GAME_PAGE)) {
                serveH5(exchange);
                return;
            }
            if (exchange.getRequestURI().getPath().startsWith("/" + UPLOAD_PREFIX)) {
                serveUpload(exchange);
                return;
            }
            if (exchange.getRequestURI().getPath().equals("/" + GAME_PAGE)
                    || exchange.getRequestURI().getPath().equals("/" + SEARCH_PAGE)) {
                servePage(exchange);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            boolean encrypted = "1".equals(trim(exchange.getRequestHeaders().getFirst("X-Ca-Encryption-Type")));
            Reply reply;
            try {
                reply = handle(exchange, encrypted);
            } catch (RuntimeException | IOException e) {
                reply = new Reply(500, error(500, String.valueOf(e)));
            }
            String text = reply.answer == NO_BODY ? "" : GSON.toJson(reply.answer);
            if (encrypted && !secret.isEmpty() && !text.isEmpty()) {
                text = aes(Cipher.ENCRYPT_MODE, text);
            }
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply.httpStatus, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The game center (the data file's games, each a playGame link, and the page's commands) or
     * the search page of q (the articles and websites whose titles hold one of its words).
     */
    private void servePage(HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = new LinkedHashMap<>();
        parseParams(exchange.getRequestURI().getRawQuery(), query);
        String scheme = Constants.APP_NAME.toLowerCase() + "://";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        synchronized (this) {
            if (exchange.getRequestURI().getPath().equals("/" + GAME_PAGE)) {
                JsonObject center = data.getAsJsonObject("gameCenter");
                html.append("Games</title><script>function ds(m,a){return window._dsbridge.call(m,JSON.stringify({data:a}))}</script></head><body><ul>");
                for (JsonElement game : center.getAsJsonArray("games")) {
                    JsonObject g = game.getAsJsonObject();
                    html.append("<li><a href=\"").append(escape(scheme + "navigation.push?type=playGame&id=" + g.get("id").getAsString()
                            + "&url=" + URLEncoder.encode(g.get("url").getAsString(), "UTF-8"))).append("\">")
                            .append(escape(g.get("title").getAsString())).append("</a></li>");
                }
                html.append("</ul><a href=\"").append(scheme).append("videoAd?location=").append(center.get("videoAdLocation").getAsInt())
                        .append("\">Watch a video</a> <a href=\"").append(scheme).append("gotoLogin?linkPath=game\">Log in</a>")
                        .append(" <button onclick=\"ds('collectPuzzle','')\">Collect a puzzle piece</button>");
            } else {
                String q = query.containsKey("q") ? query.get("q").get(0) : "";
                html.append(escape(q)).append("</title></head><body><ul>");
                List<JsonElement> items = new ArrayList<>();
                data.getAsJsonArray("articles").forEach(items::add);
                data.getAsJsonArray("websiteNavi").forEach(items::add);
                for (JsonElement item : items) {
                    String title = item.getAsJsonObject().get("title").getAsString();
                    for (String word : q.toLowerCase().split("\\s+")) {
                        if (!word.isEmpty() && title.toLowerCase().contains(word)) {
                            JsonElement url = item.getAsJsonObject().get("url");
                            html.append("<li>").append(url == null ? "" : "<a href=\"" + escape(url.getAsString()) + "\">")
                                    .append(escape(title)).append(url == null ? "" : "</a>").append("</li>");
                            break;
                        }
                    }
                }
                html.append("</ul>");
            }
        }
        byte[] bytes = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A file of STATIC_DIR by its name (no folders); 404 for any other. */
    private void serveStatic(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(STATIC_PREFIX.length() + 1);
        File file = new File(STATIC_DIR, name);
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = URLConnection.guessContentTypeFromName(name);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An H5 page of H5_DIR under /h5/<name> (the file <name>.html), or a file with its extension; 404 for any other. */
    private void serveH5(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(H5_PREFIX.length() + 1);
        File file = new File(H5_DIR, name.contains(".") ? name : name + ".html");
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", (type == null ? "application/javascript" : type) + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An uploaded file by its MD5 under /files/; 404 for any other. */
    private void serveUpload(HttpExchange exchange) throws IOException {
        String md5 = exchange.getRequestURI().getPath().substring(UPLOAD_PREFIX.length() + 1);
        byte[] bytes;
        String type;
        synchronized (this) {
            bytes = uploadedFiles.get(md5);
            type = uploadedTypes.get(md5);
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One part of a multipart/form-data body: its form name, file name and bytes. */
    static class Part {
        String name;
        String filename;
        byte[] bytes;
    }

    /** The part of the request's multipart/form-data body with the form name; null when there is none. */
    static Part multipartPart(Call call, String name) {
        String contentType = call.headers.getFirst("Content-Type");
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return null;
        }
        String boundary = headerParam(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) {
            return null;
        }
        byte[] body = call.raw;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return null;
            }
            start += 2;
            int headerEnd = indexOf(body, headersEnd, start);
            int end = headerEnd < 0 ? -1 : indexOf(body, nextDelimiter, headerEnd + headersEnd.length);
            if (end < 0) {
                return null;
            }
            Part part = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) {
                    part.name = headerParam(line.substring(colon + 1), "name");
                    part.filename = headerParam(line.substring(colon + 1), "filename");
                }
            }
            if (name.equals(part.name)) {
                part.bytes = Arrays.copyOfRange(body, headerEnd + headersEnd.length, end);
                return part;
            }
            at = end + 2;
        }
        return null;
    }

    /** The value of the ";"-separated parameter of a header value (quotes taken off), or null. */
    private static String headerParam(String value, String param) {
        for (String piece : value.split(";")) {
            int eq = piece.indexOf('=');
            if (eq > 0 && piece.substring(0, eq).trim().equalsIgnoreCase(param)) {
                String v = piece.substring(eq + 1).trim();
                return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String md5Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Reply {
        final int httpStatus;
        final Object answer;

        Reply(int httpStatus, Object answer) {
            this.httpStatus = httpStatus;
            this.answer = answer;
        }
    }

    private Reply handle(HttpExchange exchange, boolean encrypted) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.headers = exchange.getRequestHeaders();
        call.responseHeaders = exchange.getResponseHeaders();
        call.remote = exchange.getRemoteAddress().getAddress().getHostAddress();
        String path;
        byte[] rawBody;
        try (InputStream in = exchange.getRequestBody()) {
            rawBody = readAll(in);
        }
        try {
            path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            parseParams(exchange.getRequestURI().getRawQuery(), call.query);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(call.method) && contentType != null
                    && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(rawBody, StandardCharsets.UTF_8), call.form);
            }
        } catch (IllegalArgumentException e) {
            return new Reply(400, error(STATUS_BAD_REQUEST, "malformed url or form"));
        }
        call.raw = rawBody;
        call.route = path.startsWith("/") ? path.substring(1) : path;
        String service = call.route.contains("/") ? call.route.substring(0, call.route.indexOf('/')) : call.route;

        Endpoint endpoint = endpoints.get(call.route);
        if (endpoint == null && service.equals("echo") && call.route.lastIndexOf('/') > 0) {
            endpoint = endpoints.get(call.route.substring(0, call.route.lastIndexOf('/')));
        }
        if (endpoint == null) {
            return new Reply(404, error(404, "no endpoint " + call.route));
        }

        boolean signed = SIGNED_SERVICES.contains(service) && !secret.isEmpty();
        if (signed) {
            if (!appKey.equals(call.headers.getFirst("X-Ca-App-Key"))) {
                return new Reply(400, error(STATUS_BAD_REQUEST, "unknown app key"));
            }
            String expected = signature(call.method, path, call.headers, call.query, call.form);
            String given = trim(call.headers.getFirst("X-Ca-Signature"));
            if (given == null || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                    given.getBytes(StandardCharsets.UTF_8))) {
                return new Reply(400, error(STATUS_BAD_REQUEST, "signature mismatch"));
            }
        }
        if (encrypted && !secret.isEmpty() && rawBody.length > 0) {
            try {
                call.body = aes(Cipher.DECRYPT_MODE, new String(rawBody, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return new Reply(400, error(STATUS_BAD_REQUEST, "body not decryptable"));
            }
        } else {
            call.body = new String(rawBody, StandardCharsets.UTF_8);
        }

        synchronized (this) {
            if (signed && !call.route.contains("token/get")) {
                Long expiry = accessTokens.get(call.headers.getFirst("X-Ca-Access-Token"));
                if (expiry == null || expiry < System.currentTimeMillis()) {
                    return new Reply(200, error(STATUS_TOKEN_INVALID, "access token invalid"));
                }
            }
            // After a 101 the app appends a second uid; the known one counts.
            for (String uid : call.params("uid")) {
                if (users.containsKey(uid)) {
                    call.user = users.get(uid);
                }
            }
            if (call.user == null && !BARE_SERVICES.contains(service) && !call.route.contains("user/areg")
                    && !call.route.contains("token/get") && !call.route.contains("user/login")) {
                return new Reply(200, error(STATUS_UNKNOWN_UID, "unknown uid"));
            }
            return new Reply(200, endpoint.answer(call));
        }
    }

    /** X-Ca-Signature as the app's SignUtil computes it: HmacSHA256 with the secret, Base64. */
    private String signature(String method, String path, Headers headers,
                             Map<String, List<String>> query, Map<String, List<String>> form) {
        Map<String, String> lower = new HashMap<>();
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            lower.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        StringBuilder toSign = new StringBuilder(method.toUpperCase()).append('\n');
        for (String base : BASE_SIGN_HEADERS) {
            if (lower.get(base) != null) {
                toSign.append(lower.get(base)).append('\n');
            }
        }
        toSign.append('\n');

        Set<String> signHeaders = new TreeSet<>();
        String signHeaderList = headers.getFirst("X-Ca-Signature-Headers");
        if (signHeaderList != null) {
            for (String name : signHeaderList.split(",")) {
                signHeaders.add(name.toLowerCase().trim());
            }
        }
        signHeaders.remove("x-ca-signature");
        signHeaders.removeAll(BASE_SIGN_HEADERS);
        for (String name : signHeaders) {
            toSign.append(name).append(':');
            if (lower.get(name) != null) {
                toSign.append(lower.get(name));
            }
            toSign.append('\n');
        }

        toSign.append(path);
        Map<String, List<String>> params = new TreeMap<>();
        for (Map<String, List<String>> source : Arrays.asList(query, form)) {
            for (Map.Entry<String, List<String>> p : source.entrySet()) {
                if (!p.getKey().trim().isEmpty()) {
                    params.computeIfAbsent(p.getKey(), k -> new ArrayList<>()).addAll(p.getValue());
                }
            }
        }
        StringBuilder paramText = new StringBuilder();
        for (Map.Entry<String, List<String>> p : params.entrySet()) {
            List<String> values = new ArrayList<>(p.getValue());
            Collections.sort(values);
            if (paramText.length() > 0) {
                paramText.append('&');
            }
            paramText.append(p.getKey()).append('=').append(String.join(",", values));
        }
        if (paramText.length() > 0) {
            toSign.append('?').append(paramText);
        }

        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/ECB/PKCS5Padding with the secret's bytes as key; cipher text as Base64, as the app's AESUtil. */
    private String aes(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Query or form text into decoded name/values; a name without "=" has the value "". */
    private static void parseParams(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
