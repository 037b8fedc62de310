package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's content server, which can't be had here: a small HTTP server that answers
 * the endpoints the app reads from the data in stubs/content.json. The app reaches it as the JVM's
 * HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N), so whatever host a URL names, its
 * path and query come here.
 */
public class ContentServer {
    /** The query flags, one a publication, in the order of PUBLICATIONS. */
    static final String FLAGS = "abcdefghijklmnopqrstu";
    static final List<String> PUBLICATIONS = Arrays.asList("e-RH", "e-SH", "Berita PESTA", "Berita YLSA",
            "e-BinaAnak", "e-BinaSiswa", "Bio-Kristi", "e-Buku", "e-Humor", "e-JEMMi", "e-Konsel", "e-Leadership",
            "e-Penulis", "e-Reformed", "e-Wanita", "ICW - Buletin Internet", "e-Doa", "OpenDoors - Pokok Doa",
            "40 Hari Doa", "KADOS - Pokok Doa", "KISAH");
    static final String[] LIST_FIELDS = {"nid", "title", "field_kolom_tanggal", "field_image_url", "nama_publikasi"};
    static final String[] ARTICLE_FIELDS = {"title", "field_kolom_tanggal", "penuliskolom", "body", "sumber_bahan",
            "field_url_arsip_publikasi"};
    static final int PAGE = 10;

    private static HttpServer running;
    private final JSONObject data;

    ContentServer(JSONObject data) {
        this.data = data;
    }

    /** Starts the server on the http.proxyPort of this JVM, once. */
    public static synchronized void start() throws IOException, JSONException {
        if (running != null) return;
        ContentServer content = new ContentServer(new JSONObject(
                new String(Files.readAllBytes(Paths.get("stubs/content.json")), StandardCharsets.UTF_8)));
        running = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        running.createContext("/", content::handle);
        running.start();
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String body;
        try {
            body = answer(path.substring(path.lastIndexOf('/') + 1), q);
        } catch (JSONException e) {
            body = null;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String endpoint, Map<String, String> q) throws JSONException {
        switch (endpoint) {
            case "jsonitem_home.php":
            case "jsonitem_unlimited.php":
                return page(items(q, FLAGS), q).toString();
            case "jsondoa.php":
                return page(items(q, "qrst"), q).toString();
            case "jsonberita.php":
                return page(items(q, "cd"), q).toString();
            case "jsonfrontpage.php":
                return latestOfEach(items(q, FLAGS)).toString();
            case "jsontitle.php":
                return byTitle(q.getOrDefault("mytitle", "")).toString();
            case "jsonartikel.php":
                return article(q.get("mynid")).toString();
            case "rh.php":
                return devotional("rh", "renungan_harian", "yyyy-MM-dd", q.get("d"));
            case "sh.php":
                return devotional("sh", "santapan_harian", "yyyy-MM-dd", q.get("d"));
            case "roc.php":
                return devotional("roc", "result", "yyyy/MM/dd", q.get("d"));
            default:
                return null;
        }
    }

    /** The items of the publications whose flag, among the allowed ones, is 1; newest first. */
    List<JSONObject> items(Map<String, String> q, String allowed) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = data.getJSONArray("items");
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            String flag = String.valueOf(FLAGS.charAt(PUBLICATIONS.indexOf(item.getString("nama_publikasi"))));
            if (allowed.contains(flag) && "1".equals(q.get(flag))) found.add(item);
        }
        found.sort((x, y) -> {
            int byDate = y.optString("field_kolom_tanggal").compareTo(x.optString("field_kolom_tanggal"));
            return byDate != 0 ? byDate : Integer.compare(y.optInt("nid"), x.optInt("nid"));
        });
        return found;
    }

    static JSONArray page(List<JSONObject> items, Map<String, String> q) throws JSONException {
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        return listOf(items.subList(Math.min(offset, items.size()), Math.min(offset + PAGE, items.size())));
    }

    static JSONArray latestOfEach(List<JSONObject> items) throws JSONException {
        Set<String> seen = new HashSet<>();
        List<JSONObject> latest = new ArrayList<>();
        for (JSONObject item : items) {
            if (seen.add(item.getString("nama_publikasi"))) latest.add(item);
        }
        return listOf(latest);
    }

    JSONArray byTitle(String keyword) throws JSONException {
        Map<String, String> all = new HashMap<>();
        for (int i = 0; i < FLAGS.length(); i++) all.put(String.valueOf(FLAGS.charAt(i)), "1");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : items(all, FLAGS)) {
            if (item.getString("title").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) found.add(item);
        }
        return listOf(found);
    }

    JSONArray article(String nid) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray all = data.getJSONArray("items");
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (item.getString("nid").equals(nid)) result.put(copy(item, ARTICLE_FIELDS));
        }
        return result;
    }

    /**
     * The entry for the requested date (Y/M/D), picked by its day of the year, carrying that date.
     * A date that is no real day gets an answer without the wrapper object.
     */
    String devotional(String kind, String wrapper, String datePattern, String d) throws JSONException {
        SimpleDateFormat request = new SimpleDateFormat("yyyy/M/d", Locale.ROOT);
        request.setLenient(false);
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(request.parse(String.valueOf(d)));
        } catch (ParseException e) {
            return new JSONObject().put("error", "tanggal tidak valid: " + d).toString();
        }
        JSONArray entries = data.getJSONArray(kind);
        JSONObject entry = new JSONObject(entries.getJSONObject(day.get(Calendar.DAY_OF_YEAR) % entries.length()).toString());
        entry.put("tanggal", new SimpleDateFormat(datePattern, Locale.ROOT).format(day.getTime()));
        return new JSONObject().put(wrapper, entry).toString();
    }

    static JSONArray listOf(List<JSONObject> items) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject item : items) list.put(copy(item, LIST_FIELDS));
        return list;
    }

    static JSONObject copy(JSONObject item, String[] fields) throws JSONException {
        JSONObject copy = new JSONObject();
        for (String field : fields) {
            if (item.has(field)) copy.put(field, item.get(field));
        }
        return copy;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
