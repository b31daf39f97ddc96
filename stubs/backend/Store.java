// Stand-in for the app's web API: the state it keeps in memory and the answer to each call.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Users, crop ads, favourites, follows, messages, mails, error logs and uploaded files, kept in
 * memory; the catalogue (settings, crop types, news, popups, advertisements, weather places) and
 * the starting users and ads come from data.json. Rows are JsonObjects keyed by the app models'
 * JSON names; a user row also holds "password", "otp", "approved" and "apptoken", which only the
 * login answer (apptoken) ever shows. Dates are "yyyy-MM-dd'T'HH:mm:ss".
 */
final class Store {
    static final int PAGE = 10;
    private static final String LOGIN_PREFIX = "acmeagri";
    private static final String[][] SKY = {
            {"800", "Clear", "clear sky", "01"}, {"801", "Clouds", "few clouds", "02"},
            {"802", "Clouds", "scattered clouds", "03"}, {"500", "Rain", "light rain", "10"}};

    private final JsonObject data;
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> ads = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> mails = new ArrayList<>();
    final List<JsonObject> logs = new ArrayList<>();
    final Map<String, Multipart.Part> files = new HashMap<>();
    private final Set<String> favourites = new HashSet<>(); // "user:ad"
    private final Set<String> follows = new HashSet<>();    // "user:followed user"
    private final Random random = new Random();
    private int nextUser = 1;
    private int nextAd = 1;
    private int nextMessage = 1;

    Store(JsonObject data) {
        this.data = data;
        for (JsonElement e : array("users")) {
            users.add(e.getAsJsonObject().deepCopy());
            nextUser = Math.max(nextUser, num(e.getAsJsonObject(), "id") + 1);
        }
        for (JsonElement e : array("cropads")) {
            ads.add(e.getAsJsonObject().deepCopy());
            nextAd = Math.max(nextAd, num(e.getAsJsonObject(), "id") + 1);
        }
        if (data.has("files")) {
            for (Map.Entry<String, JsonElement> f : data.getAsJsonObject("files").entrySet()) {
                byte[] bytes = Base64.getDecoder().decode(f.getValue().getAsString());
                files.put(f.getKey(), new Multipart.Part(f.getKey(), f.getKey(), null, bytes));
            }
        }
    }

    /**
     * Answers api/{name}/{args...}: q holds the query (keys in lower case), f the multipart text
     * fields and parts the uploaded files. Returns null for an unknown call.
     */
    synchronized JsonElement call(String name, List<String> args, Map<String, List<String>> q,
                                  Map<String, String> f, List<Multipart.Part> parts) {
        String arg0 = args.isEmpty() ? "" : args.get(0);
        switch (name.toLowerCase(Locale.ROOT)) {
            // users
            case "registeruser": return register(f, parts);
            case "updateuser": return updateUser(f, parts);
            case "validateuser": return validate(f.getOrDefault("mobile", ""), f.getOrDefault("pwd", ""));
            case "getuser": return userList(num(arg0));
            case "registerfcmid": return registerFcm(num(arg0), args.size() > 1 ? args.get(1) : "");
            case "forgotpassword": return forgot(q(q, "phone"), q(q, "email"));
            case "approveuser": return approve(q(q, "phonenum"), q(q, "otp"));
            case "removeuser": return removeUser(q(q, "phonenum"));
            // crop ads
            case "gettop10cropads": return page(publicAds("SELL"), q(q, "pageno"), true);
            case "gettop10wantedcropads": return page(publicAds("WANTED"), q(q, "pageno"), true);
            case "getusercropads": return page(myAds(num(q(q, "userid"))), q(q, "pageno"), true);
            case "getuserfavoritecropads": return page(favAds(num(q(q, "userid"))), q(q, "pageno"), true);
            case "getuserfollowerscropads": return page(followedAds(num(q(q, "userid"))), q(q, "pageno"), true);
            case "searchcropads": return page(search(q), q(q, "pageno"), true);
            case "getcropaddetails": return detail(num(q(q, "id")), num(q(q, "userid")));
            case "favoritecropad": return favourite(num(q(q, "userid")), num(q(q, "cropadid")), q(q, "addfav"));
            case "archivecropad": return archive(num(q(q, "userid")), num(q(q, "cropadid")), q(q, "archive"));
            case "followuser": return follow(num(q(q, "userid")), num(q(q, "followuserid")), q(q, "addfollow"));
            case "createcropad": return saveAd(null, f, parts);
            case "updatecropad": return saveAd(ad(num(f.get("id"))), f, parts);
            case "deletecropadfile": return deleteFile(ad(num(q(q, "cropadid"))), q(q, "filename"));
            case "getcropadspagecount": return pageCount(publicAds("SELL").size());
            case "getwantedcropadspagecount": return pageCount(publicAds("WANTED").size());
            case "getusercropadspagecount": return pageCount(myAds(num(arg0)).size());
            case "getuserfollowerscropadscount": return pageCount(followedAds(num(arg0)).size());
            // messages
            case "sendmessage": return sendMessage(f);
            case "getinboxmessages": return page(threads(num(q(q, "userid"))), q(q, "pageno"), false);
            case "getuserinboxpagecount": return pageCount(threads(num(arg0)).size());
            case "getinboxmsgdetails": return conversation(q.get("msgid"));
            case "getusernewmessagecount": return count("msgcount", unread(num(arg0)));
            // mails and logs
            case "sendemailtocontactus": return mail("contact", "contact", f, parts);
            case "sendemailtodept": return mail("feedback", setting("EMAILTODEPT"), f, parts);
            case "createerrorlogmsg": logs.add(fields(f)); return status("SUCCESS", "Error logged");
            // catalogue
            case "getcroptypes": return cropTypes(q(q, "lang"));
            case "getdefaultsettings": return array("settings");
            case "getnewsfeed": return page(news(num(q(q, "userid"))), q(q, "pageno"), false);
            case "getpopupnewsfeed": return array("popups");
            case "getadvertisement": return array("advertisements");
            // Only lat and lon are read, so temperatures are always in °C. OpenWeatherMap gives
            // kelvin unless a units choice is sent and needs an appid; this stub ignores both.
            case "getweatherreport": return forecast(Double.parseDouble(q(q, "lat")), Double.parseDouble(q(q, "lon")));
            default: return null;
        }
    }

    // ---- users

    private JsonObject register(Map<String, String> f, List<Multipart.Part> parts) {
        String phone = phone(f.get("phone"));
        if (phone.isEmpty() || empty(f.get("password"))) {
            return status("FAILURE", "Mobile number and password are required");
        }
        if (userByPhone(phone) != null) {
            return status("FAILURE", "This mobile number is already registered");
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", nextUser++);
        u.addProperty("phone", phone);
        u.addProperty("password", f.get("password"));
        u.addProperty("usertype", empty(f.get("usertype")) ? "FARMER" : f.get("usertype"));
        u.addProperty("archive", 0);
        u.addProperty("apptoken", UUID.randomUUID().toString());
        String otp = String.valueOf(1000 + random.nextInt(9000));
        u.addProperty("otp", otp);
        // Without OTP verification (setting OTPMSG other than "1") the app never approves.
        u.addProperty("approved", !"1".equals(setting("OTPMSG")));
        profile(u, f, parts);
        users.add(u);
        JsonObject s = status("SUCCESS", "Registration successful. Verify your mobile number with the OTP sent to it.");
        s.addProperty("otp", otp);
        return s;
    }

    private JsonObject updateUser(Map<String, String> f, List<Multipart.Part> parts) {
        JsonObject u = user(num(f.get("id")));
        if (u == null) {
            return status("FAILURE", "No such user");
        }
        profile(u, f, parts);
        return status("SUCCESS", "Your profile has been updated");
    }

    /**
     * Copies the profile fields sent and stores an uploaded photo under "{user id}/{name}".
     */
    private void profile(JsonObject u, Map<String, String> f, List<Multipart.Part> parts) {
        String[][] keys = {{"fullname", "fullname"}, {"fathername", "fathername"}, {"email", "email"},
                {"gender", "gender"}, {"address1", "addresS1"}, {"address2", "addresS2"},
                {"placename", "placename"}, {"subdistrict", "subdistrict"}, {"district", "district"},
                {"state", "state"}, {"pincode", "pincode"}, {"language", "language"}};
        for (String[] k : keys) {
            if (f.containsKey(k[0])) {
                u.addProperty(k[1], f.get(k[0]));
            }
        }
        for (Multipart.Part p : parts) {
            if (p.filename != null) {
                String name = empty(f.get("photopath")) ? p.filename : f.get("photopath");
                String path = num(u, "id") + "/" + name;
                files.remove(str(u, "photopath"));
                files.put(path, p);
                u.addProperty("photopath", path);
            }
        }
    }

    private JsonObject validate(String mobile, String password) {
        JsonObject u = userByPhone(phone(mobile));
        if (u == null || !password.equals(str(u, "password")) || u.has("approved") && !u.get("approved").getAsBoolean()) {
            JsonObject invalid = new JsonObject();
            invalid.addProperty("status", "INVALID");
            return invalid;
        }
        JsonObject out = userJson(u);
        out.addProperty("apptoken", str(u, "apptoken"));
        out.addProperty("status", "VALID");
        return out;
    }

    private JsonArray userList(int id) {
        JsonArray out = new JsonArray();
        JsonObject u = user(id);
        if (u != null) {
            out.add(userJson(u));
        }
        return out;
    }

    private JsonObject registerFcm(int id, String fcm) {
        JsonObject u = user(id);
        if (u == null) {
            return status("FAILURE", "No such user");
        }
        u.addProperty("fcmid", fcm);
        return status("SUCCESS", "Registered");
    }

    private JsonObject forgot(String mobile, String email) {
        JsonObject u = userByPhone(phone(mobile));
        if (u == null || empty(email) || !email.equalsIgnoreCase(str(u, "email"))) {
            return status("FAILURE", "No user with this mobile number and e-mail");
        }
        JsonObject m = new JsonObject();
        m.addProperty("kind", "password");
        m.addProperty("to", str(u, "email"));
        m.addProperty("phone", str(u, "phone"));
        m.addProperty("message", "Your password is " + str(u, "password"));
        m.addProperty("createdon", now());
        mails.add(m);
        return status("SUCCESS", "Your password has been sent to " + str(u, "email"));
    }

    private JsonObject approve(String mobile, String otp) {
        JsonObject u = userByPhone(phone(mobile));
        if (u == null) {
            return status("FAILURE", "No such user");
        }
        if (otp.isEmpty() || !otp.equals(str(u, "otp"))) {
            return status("FAILURE", "Wrong OTP");
        }
        u.addProperty("approved", true);
        return status("SUCCESS", "Your account is active");
    }

    private JsonObject removeUser(String mobile) {
        JsonObject u = userByPhone(phone(mobile));
        if (u == null) {
            return status("FAILURE", "No such user");
        }
        users.remove(u);
        return status("SUCCESS", "User removed");
    }

    /**
     * The login sends Base64("acmeagri" + number); anything else is taken as the number itself.
     */
    static String phone(String mobile) {
        if (mobile == null) {
            return "";
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(mobile.trim()), StandardCharsets.UTF_8);
            if (decoded.startsWith(LOGIN_PREFIX)) {
                return decoded.substring(LOGIN_PREFIX.length()).trim();
            }
        } catch (IllegalArgumentException notBase64) {
            // a plain number
        }
        return mobile.trim();
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users) {
            if (phone.equals(str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject user(int id) {
        for (JsonObject u : users) {
            if (num(u, "id") == id) {
                return u;
            }
        }
        return null;
    }

    /**
     * A user as others may see it: no password, OTP or token; with the counts of ads and of
     * followers.
     */
    private JsonObject userJson(JsonObject u) {
        JsonObject out = u.deepCopy();
        for (String secret : new String[]{"password", "otp", "approved", "apptoken", "fcmid"}) {
            out.remove(secret);
        }
        int id = num(u, "id");
        out.addProperty("cropadcount", myAds(id).size());
        int followers = 0;
        for (String pair : follows) {
            if (pair.endsWith(":" + id)) {
                followers++;
            }
        }
        out.addProperty("likeusercount", followers);
        return out;
    }

    // ---- crop ads

    private JsonObject ad(int id) {
        for (JsonObject a : ads) {
            if (num(a, "id") == id) {
                return a;
            }
        }
        return null;
    }

    private List<JsonObject> adsWhere(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : ads) {
            if (test.test(a)) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject a) -> num(a, "id")).reversed());
        return out;
    }

    private static boolean live(JsonObject a) {
        return num(a, "archive") != 1;
    }

    private List<JsonObject> publicAds(String type) {
        return adsWhere(a -> live(a) && type.equalsIgnoreCase(str(a, "adtype")));
    }

    private List<JsonObject> myAds(int user) {
        return adsWhere(a -> num(a, "authorid") == user);
    }

    private List<JsonObject> favAds(int user) {
        return adsWhere(a -> live(a) && favourites.contains(user + ":" + num(a, "id")));
    }

    private List<JsonObject> followedAds(int user) {
        return adsWhere(a -> live(a) && follows.contains(user + ":" + num(a, "authorid")));
    }

    /**
     * Every filter left empty matches all. The keyword is looked for in the title, details and
     * crop type; a crop type also matches its name in another language; places match by name.
     */
    private List<JsonObject> search(Map<String, List<String>> q) {
        String keyword = q(q, "cropadsearch").toLowerCase(Locale.ROOT);
        String adtype = q(q, "adtype");
        String croptype = q(q, "croptype");
        String[][] places = {{"state", "state"}, {"district", "district"},
                {"subdistrict", "subdistrict"}, {"placename", "placename"}};
        return adsWhere(a -> {
            if (!live(a) || !adtype.isEmpty() && !adtype.equalsIgnoreCase(str(a, "adtype"))) {
                return false;
            }
            if (!keyword.isEmpty() && !(str(a, "croptitle") + "\n" + str(a, "details") + "\n" + str(a, "croptype"))
                    .toLowerCase(Locale.ROOT).contains(keyword)) {
                return false;
            }
            if (!croptype.isEmpty() && !sameCropType(croptype, str(a, "croptype"))) {
                return false;
            }
            JsonObject author = user(num(a, "authorid"));
            for (String[] p : places) {
                String wanted = q(q, p[0]);
                if (!wanted.isEmpty() && (author == null || !wanted.equalsIgnoreCase(str(author, p[1])))) {
                    return false;
                }
            }
            return true;
        });
    }

    private boolean sameCropType(String a, String b) {
        if (a.equalsIgnoreCase(b)) {
            return true;
        }
        String idA = null;
        String idB = null;
        for (Map.Entry<String, JsonElement> lang : data.getAsJsonObject("croptypes").entrySet()) {
            for (JsonElement t : lang.getValue().getAsJsonArray()) {
                String name = str(t.getAsJsonObject(), "name");
                if (name.equalsIgnoreCase(a)) {
                    idA = str(t.getAsJsonObject(), "id");
                }
                if (name.equalsIgnoreCase(b)) {
                    idB = str(t.getAsJsonObject(), "id");
                }
            }
        }
        return idA != null && idA.equals(idB);
    }

    /**
     * An ad as the lists and the detail read it: both models' keys, the author's name and place,
     * the favourite count and, for the asking user, isfav and followUser.
     */
    private JsonObject adJson(JsonObject a, int viewer) {
        JsonObject out = a.deepCopy();
        int id = num(a, "id");
        int author = num(a, "authorid");
        JsonObject u = user(author);
        String fullname = u == null ? "" : str(u, "fullname");
        out.addProperty("subject", str(a, "croptitle"));
        out.addProperty("cropname", str(a, "croptype"));
        out.addProperty("fullname", fullname);
        out.addProperty("firstname", fullname.trim().split("\\s+")[0]);
        out.addProperty("state", u == null ? "" : str(u, "state"));
        out.addProperty("district", u == null ? "" : str(u, "district"));
        out.addProperty("subDistrict", u == null ? "" : str(u, "subdistrict"));
        out.addProperty("placename", u == null ? "" : str(u, "placename"));
        out.addProperty("archive", num(a, "archive"));
        int favcount = 0;
        for (String pair : favourites) {
            if (pair.endsWith(":" + id)) {
                favcount++;
            }
        }
        out.addProperty("favcount", favcount);
        out.addProperty("isfav", favourites.contains(viewer + ":" + id) ? 1 : 0);
        out.addProperty("followUser", follows.contains(viewer + ":" + author));
        for (String slot : new String[]{"photO1", "photO2", "photO3"}) {
            if (!empty(str(a, slot))) {
                out.addProperty("coverimage", str(a, slot));
                break;
            }
        }
        return out;
    }

    private JsonArray detail(int id, int viewer) {
        JsonArray out = new JsonArray();
        JsonObject a = ad(id);
        if (a != null) {
            out.add(adJson(a, viewer));
        }
        return out;
    }

    /**
     * Creates (ad == null) or updates an ad from the form the app sends: authorid, croptitle,
     * croptype, price, details, adtype, photoN/audio paths and the photoNattachment and
     * audioattachment files. Photos go to the ad's first free slots of three.
     */
    private JsonObject saveAd(JsonObject ad, Map<String, String> f, List<Multipart.Part> parts) {
        boolean create = ad == null;
        int author = num(f.get("authorid"));
        if (user(author) == null) {
            return status("FAILURE", "Please log in again");
        }
        if (create) {
            if (empty(f.get("croptitle"))) {
                return status("FAILURE", "The crop title is required");
            }
            ad = new JsonObject();
            ad.addProperty("id", nextAd++);
            ad.addProperty("authorid", author);
            ad.addProperty("createdon", now());
            ad.addProperty("archive", 0);
            ad.addProperty("adtype", "SELL");
            ads.add(ad);
        } else if (num(ad, "authorid") != author) {
            return status("FAILURE", "This crop ad is not yours");
        }
        for (String key : new String[]{"croptitle", "croptype", "price", "details", "adtype"}) {
            if (f.containsKey(key)) {
                ad.addProperty(key, key.equals("adtype") ? f.get(key).toUpperCase(Locale.ROOT) : f.get(key));
            }
        }
        for (Multipart.Part p : parts) {
            if (p.filename == null || p.name == null) {
                continue;
            }
            String field = p.name.replace("attachment", "");
            String path = empty(f.get(field)) ? author + "/" + p.filename : f.get(field);
            if (field.equals("audio")) {
                files.remove(str(ad, "audio"));
                ad.addProperty("audio", path);
                files.put(path, p);
                continue;
            }
            for (String slot : new String[]{"photO1", "photO2", "photO3"}) {
                if (empty(str(ad, slot))) {
                    ad.addProperty(slot, path);
                    files.put(path, p);
                    break;
                }
            }
        }
        return status("SUCCESS", create ? "Your crop ad has been posted" : "Your crop ad has been updated");
    }

    /**
     * Removes a photo or the audio of an ad; filename is the stored path (or ends with it, or is
     * its last part).
     */
    private JsonObject deleteFile(JsonObject ad, String filename) {
        if (ad == null || filename.isEmpty()) {
            return status("FAILURE", "No such file");
        }
        for (String slot : new String[]{"photO1", "photO2", "photO3", "audio"}) {
            String path = str(ad, slot);
            if (!path.isEmpty() && (path.equals(filename) || filename.endsWith("/" + path) || path.endsWith("/" + filename))) {
                ad.remove(slot);
                files.remove(path);
                return status("SUCCESS", "File deleted");
            }
        }
        return status("FAILURE", "No such file");
    }

    private JsonObject favourite(int user, int adId, String add) {
        if (user(user) == null || ad(adId) == null) {
            return status("FAILURE", "Unable to update your favourites");
        }
        if ("1".equals(add)) {
            favourites.add(user + ":" + adId);
            return status("SUCCESS", "Added to your favourites");
        }
        favourites.remove(user + ":" + adId);
        return status("SUCCESS", "Removed from your favourites");
    }

    private JsonObject archive(int user, int adId, String value) {
        JsonObject a = ad(adId);
        if (a == null || num(a, "authorid") != user) {
            return status("FAILURE", "This crop ad is not yours");
        }
        boolean on = "1".equals(value) || "true".equalsIgnoreCase(value);
        a.addProperty("archive", on ? 1 : 0);
        return status("SUCCESS", on ? "Crop ad archived" : "Crop ad restored");
    }

    private JsonObject follow(int user, int other, String add) {
        if (user(user) == null || user(other) == null || user == other) {
            return status("FAILURE", "Unable to follow this farmer");
        }
        if ("1".equals(add)) {
            follows.add(user + ":" + other);
            return status("SUCCESS", "You now follow this farmer");
        }
        follows.remove(user + ":" + other);
        return status("SUCCESS", "You no longer follow this farmer");
    }

    // ---- messages

    /**
     * A message joins the thread named by originid, else the thread of the same two users about
     * the same ad, else starts a thread of its own (originid = its id).
     */
    private JsonObject sendMessage(Map<String, String> f) {
        int from = num(f.get("fromuserid"));
        int to = num(f.get("touserid"));
        int adId = num(f.get("cropadid"));
        if (user(from) == null || user(to) == null || from == to) {
            return status("FAILURE", "Unable to send this message");
        }
        if (empty(f.get("message"))) {
            return status("FAILURE", "Please type your message");
        }
        int id = nextMessage++;
        int origin = id;
        JsonObject given = message(num(f.get("originid")));
        if (given != null) {
            origin = num(given, "originid");
        } else {
            for (JsonObject m : messages) {
                if (num(m, "cropadid") == adId && pair(m, from, to)) {
                    origin = num(m, "originid");
                }
            }
        }
        JsonObject a = ad(adId);
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("fromuserid", from);
        m.addProperty("touserid", to);
        m.addProperty("cropadid", adId);
        m.addProperty("subject", a == null ? "" : str(a, "croptitle"));
        m.addProperty("originid", origin);
        m.addProperty("isnew", 1);
        m.addProperty("createdon", now());
        m.addProperty("message", f.get("message"));
        messages.add(m);
        return status("SUCCESS", "Message sent");
    }

    private static boolean pair(JsonObject m, int a, int b) {
        int from = num(m, "fromuserid");
        int to = num(m, "touserid");
        return from == a && to == b || from == b && to == a;
    }

    private JsonObject message(int id) {
        for (JsonObject m : messages) {
            if (num(m, "id") == id) {
                return m;
            }
        }
        return null;
    }

    private JsonObject messageJson(JsonObject m) {
        JsonObject out = m.deepCopy();
        JsonObject from = user(num(m, "fromuserid"));
        JsonObject to = user(num(m, "touserid"));
        out.addProperty("fromusername", from == null ? "" : str(from, "fullname"));
        out.addProperty("tousername", to == null ? "" : str(to, "fullname"));
        out.addProperty("fromuserphotopath", from == null ? "" : str(from, "photopath"));
        return out;
    }

    /**
     * The user's threads, newest first: each is its latest message, with isnew 1 while any message
     * of it to the user is unread.
     */
    private List<JsonObject> threads(int user) {
        Map<Integer, JsonObject> latest = new LinkedHashMap<>();
        Set<Integer> unread = new HashSet<>();
        for (JsonObject m : messages) {
            if (num(m, "fromuserid") == user || num(m, "touserid") == user) {
                latest.put(num(m, "originid"), m);
                if (num(m, "touserid") == user && num(m, "isnew") == 1) {
                    unread.add(num(m, "originid"));
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> t : latest.entrySet()) {
            JsonObject row = messageJson(t.getValue());
            row.addProperty("isnew", unread.contains(t.getKey()) ? 1 : 0);
            out.add(row);
        }
        out.sort(Comparator.comparingInt((JsonObject m) -> num(m, "id")).reversed());
        return out;
    }

    /**
     * ids holds the two msgid values the app sends: a message of the thread and the asking user.
     * Answers the thread newest first and marks its messages to that user as read.
     */
    private JsonArray conversation(List<String> ids) {
        JsonArray out = new JsonArray();
        JsonObject m = ids == null || ids.isEmpty() ? null : message(num(ids.get(0)));
        int user = ids == null || ids.size() < 2 ? -1 : num(ids.get(1));
        if (m == null || num(m, "fromuserid") != user && num(m, "touserid") != user) {
            return out;
        }
        List<JsonObject> thread = new ArrayList<>();
        for (JsonObject x : messages) {
            if (num(x, "originid") == num(m, "originid")) {
                thread.add(x);
            }
        }
        Collections.reverse(thread);
        for (JsonObject x : thread) {
            out.add(messageJson(x));
            if (num(x, "touserid") == user) {
                x.addProperty("isnew", 0);
            }
        }
        return out;
    }

    private int unread(int user) {
        int n = 0;
        for (JsonObject m : messages) {
            if (num(m, "touserid") == user && num(m, "isnew") == 1) {
                n++;
            }
        }
        return n;
    }

    // ---- mails, logs

    /**
     * Keeps a mail with its fields; uploaded files are stored like ad files and listed as
     * "attachments".
     */
    private JsonObject mail(String kind, String to, Map<String, String> f, List<Multipart.Part> parts) {
        JsonObject m = fields(f);
        m.addProperty("kind", kind);
        m.addProperty("to", to);
        m.addProperty("createdon", now());
        JsonArray attachments = new JsonArray();
        for (Multipart.Part p : parts) {
            if (p.filename != null && p.name != null) {
                String field = p.name.replace("attachment", "");
                String path = empty(f.get(field)) ? f.get("userid") + "/" + p.filename : f.get(field);
                files.put(path, p);
                attachments.add(path);
            }
        }
        m.add("attachments", attachments);
        mails.add(m);
        return status("SUCCESS", kind.equals("contact")
                ? "Thank you for writing to us. We will get back to you soon."
                : "Thank you. Your feedback has been sent to the department.");
    }

    private static JsonObject fields(Map<String, String> f) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    // ---- catalogue

    private JsonArray array(String key) {
        return data.has(key) ? data.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    String setting(String key) {
        for (JsonElement s : array("settings")) {
            if (key.equals(str(s.getAsJsonObject(), "key"))) {
                return str(s.getAsJsonObject(), "value");
            }
        }
        return "";
    }

    /**
     * Crop types of a language, matched by its first two letters ("en", "eng", "English" give
     * the English list); English when the language is unknown.
     */
    private JsonArray cropTypes(String lang) {
        JsonObject all = data.getAsJsonObject("croptypes");
        String code = lang.length() < 2 ? "en" : lang.substring(0, 2).toLowerCase(Locale.ROOT);
        return (all.has(code) ? all.getAsJsonArray(code) : all.getAsJsonArray("en")).deepCopy();
    }

    /**
     * News meant for everyone (empty place fields) or for the user's state, district,
     * sub-district and place.
     */
    private List<JsonObject> news(int user) {
        JsonObject u = user(user);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array("news")) {
            JsonObject n = e.getAsJsonObject();
            boolean mine = true;
            for (String key : new String[]{"state", "district", "subdistrict", "placename"}) {
                if (!empty(str(n, key)) && (u == null || !str(n, key).equalsIgnoreCase(str(u, key)))) {
                    mine = false;
                }
            }
            if (mine) {
                out.add(n);
            }
        }
        return out;
    }

    /**
     * A five-day forecast in 3-hour steps, in the OpenWeatherMap shape (temperatures in °C), for
     * the nearest place of data.json's "cities"; the weather follows from the coordinates and the
     * day, so it is the same for the same place and time.
     */
    private JsonObject forecast(double lat, double lon) {
        // Unlike OpenWeatherMap, which resolves coordinates against its own place list, this stub
        // names the data.json city with the smallest sum of squared degree differences. Any point
        // therefore gets some listed city, however far away. With no cities, the place has id 0
        // and an empty name and country.
        JsonObject near = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : array("cities")) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.pow(c.get("lat").getAsDouble() - lat, 2) + Math.pow(c.get("lon").getAsDouble() - lon, 2);
            if (d < best) {
                best = d;
                near = c;
            }
        }
        JsonObject city = new JsonObject();
        city.addProperty("id", near == null ? 0 : num(near, "id"));
        city.addProperty("name", near == null ? "" : str(near, "name"));
        JsonObject coord = new JsonObject();
        coord.addProperty("lat", lat);
        coord.addProperty("lon", lon);
        city.add("coord", coord);
        city.addProperty("country", near == null ? "" : str(near, "country"));

        SimpleDateFormat text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        text.setTimeZone(TimeZone.getTimeZone("UTC"));
        long start = (System.currentTimeMillis() / 1000 / 10800 + 1) * 10800;
        JsonArray list = new JsonArray();
        for (int i = 0; i < 40; i++) {
            long t = start + i * 10800L;
            // Each entry is computed here, not forecast. The sky is one of the four conditions in
            // SKY, picked from the rounded coordinates and the local day. The temperature falls
            // 0.4 per degree of latitude away from 12, drops 3 on the rain kind, and swings by 5
            // over the solar day. For example, at lat 12 and solar hour 15 with no rain: 33 +
            // 5·sin(π/2) = 38.
            double solar = ((t % 86400) / 3600.0 + lon / 15 + 48) % 24;
            boolean day = solar >= 6 && solar < 18;
            long dayNo = (long) Math.floor((t + lon / 15 * 3600) / 86400);
            int kind = (int) Math.floorMod(Math.round(lat * 7 + lon * 3) + dayNo * 5, 4L);
            double temp = 33 - 0.4 * Math.abs(lat - 12) - (kind == 3 ? 3 : 0)
                    + 5 * Math.sin((solar - 9) / 24 * 2 * Math.PI);
            temp = Math.round(temp * 100) / 100.0;
            JsonObject main = new JsonObject();
            main.addProperty("temp", temp);
            main.addProperty("temp_min", temp - 1);
            main.addProperty("temp_max", temp + 1);
            // Pressure, sea level and ground level are fixed at 1008, 1010 and 1000, and temp_kf
            // is 0 in every entry, where the service gives values per entry.
            main.addProperty("pressure", 1008);
            main.addProperty("sea_level", 1010);
            main.addProperty("grnd_level", 1000);
            // Humidity is 88 on the rain kind. Otherwise it is 50 plus a daily cosine of amplitude
            // 20 peaking at solar hour 4, so it stays within 30 to 70 instead of following any
            // forecast.
            main.addProperty("humidity", kind == 3 ? 88 : 50 + (int) (20 * Math.cos((solar - 4) / 24 * 2 * Math.PI)));
            main.addProperty("temp_kf", 0);
            JsonObject weather = new JsonObject();
            weather.addProperty("id", Integer.parseInt(SKY[kind][0]));
            weather.addProperty("main", SKY[kind][1]);
            weather.addProperty("description", SKY[kind][2]);
            weather.addProperty("icon", SKY[kind][3] + (day ? "d" : "n"));
            JsonArray weathers = new JsonArray();
            weathers.add(weather);
            JsonObject clouds = new JsonObject();
            // Cloud cover (0 to 75) and wind speed (2 to 4.4) depend only on the sky kind, and the
            // wind direction just turns 7° per step, unlike the service's forecast values.
            clouds.addProperty("all", kind * 25);
            JsonObject wind = new JsonObject();
            wind.addProperty("speed", 2 + kind * 0.8);
            wind.addProperty("deg", Math.floorMod(Math.round(lat + lon * 2) + i * 7, 360L));
            JsonObject sys = new JsonObject();
            sys.addProperty("pod", day ? "d" : "n");
            JsonObject entry = new JsonObject();
            entry.addProperty("dt", t);
            entry.add("main", main);
            entry.add("weather", weathers);
            entry.add("clouds", clouds);
            entry.add("wind", wind);
            entry.add("sys", sys);
            entry.addProperty("dt_txt", text.format(new Date(t * 1000)));
            list.add(entry);
        }
        JsonObject out = new JsonObject();
        out.addProperty("cod", "200");
        out.addProperty("message", 0);
        out.addProperty("cnt", list.size());
        out.add("list", list);
        out.add("city", city);
        return out;
    }

    // ---- helpers

    /**
     * Page pageno (from 1; anything else reads as 1) of ten rows, each with the page count. Crop
     * ad rows are shaped by adJson.
     */
    private JsonArray page(List<JsonObject> rows, String pageno, boolean ads) {
        int p = Math.max(1, num(pageno));
        JsonArray out = new JsonArray();
        int pages = pages(rows.size());
        for (int i = (p - 1) * PAGE; i < Math.min(rows.size(), p * PAGE); i++) {
            JsonObject row = ads ? adJson(rows.get(i), -1) : rows.get(i);
            row.addProperty("pageCount", pages);
            out.add(row);
        }
        return out;
    }

    private static int pages(int rows) {
        return Math.max(1, (rows + PAGE - 1) / PAGE);
    }

    private static JsonObject pageCount(int rows) {
        return count("pagecount", pages(rows));
    }

    private static JsonObject count(String key, int n) {
        JsonObject o = new JsonObject();
        o.addProperty(key, n);
        return o;
    }

    static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    private static String q(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        return num(str(o, key));
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
