// Stand-in for the app's settings server, which can't be had here: a small working replacement that
// serves apps.tsv and trending.tsv (beside this file) as the JSON that Cambridge.Whitby reads.
// Run: java stubs/settings-server/SettingsServer.java [port]   (default 8085, Gatineau.SettingUrl)
// GET /settings?amid=N answers AppMaster (the apps whose AMID is above N, in AMID order),
// AppDataSuccess ("1" when there are any, else "0"), TodayTrandingMaster and TodayTrandingSuccess.
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingsServer {

    static final String[] APP_COLUMNS = {"AMID", "DAID", "PackageName", "AppName", "IconPath",
            "FullScreenPath", "Category", "Status"};
    static final String[] TRENDING_COLUMNS = {"TTID", "AMID"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path dir = Path.of(System.getProperty("settings.dir", "stubs/settings-server"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/settings", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            Matcher amid = Pattern.compile("(?:^|&)amid=(\\d+)").matcher(query == null ? "" : query);
            long lastAmid = amid.find() ? Long.parseLong(amid.group(1)) : 0;

            List<String[]> apps = new ArrayList<>();
            for (String[] app : rows(dir.resolve("apps.tsv")))
                if (Long.parseLong(app[0]) > lastAmid)
                    apps.add(app);
            apps.sort(Comparator.comparingLong(app -> Long.parseLong(app[0])));
            List<String[]> trending = rows(dir.resolve("trending.tsv"));

            String json = "{\"AppDataSuccess\":\"" + (apps.isEmpty() ? "0" : "1") + "\","
                    + "\"AppMaster\":" + array(apps, APP_COLUMNS) + ","
                    + "\"TodayTrandingSuccess\":\"" + (trending.isEmpty() ? "0" : "1") + "\","
                    + "\"TodayTrandingMaster\":" + array(trending, TRENDING_COLUMNS) + "}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Settings server stand-in on http://127.0.0.1:" + port + "/settings?amid=N");
    }

    /** The tab-separated rows of a data file, its header line and blank lines left out. */
    static List<String[]> rows(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size()))
            if (!line.isBlank())
                rows.add(line.split("\t", -1));
        return rows;
    }

    static String array(List<String[]> rows, String[] columns) {
        StringBuilder json = new StringBuilder("[");
        for (String[] row : rows) {
            json.append(json.length() > 1 ? ",{" : "{");
            for (int c = 0; c < columns.length; c++)
                json.append(c > 0 ? "," : "").append('"').append(columns[c]).append("\":\"")
                        .append(row[c].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            json.append('}');
        }
        return json.append(']').toString();
    }
}
