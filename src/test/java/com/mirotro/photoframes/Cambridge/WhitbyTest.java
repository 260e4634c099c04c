/*
 * Tests the Whitby settings sync against a local HTTP server that answers /settings with the
 * status and body the test last set and records each query string. sync creates the service and
 * waits for it to stop itself, rows dumps the first two columns of a table, and app and response
 * build JSON in the shape the service reads. The tests chain syncs to check which rows are
 * appended, which are replaced, which are left alone, and which amid the next request carries.
 */
package com.mirotro.photoframes.Cambridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.mirotro.photoframes.London.Gatineau;
import com.mirotro.photoframes.London.Vaughan;
import com.mirotro.photoframes.Vancouver.Brampton;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhitbyTest {

    private HttpServer server;
    /**
     * Filled on the server's handler thread, hence the synchronized add.
     */
    private final List<String> queries = new ArrayList<>();
    /**
     * Volatile because the handler thread reads what the test thread sets between syncs.
     */
    private volatile int status = 200;
    private volatile String body = "{}";
    private Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; the real one is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/settings", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            // Recorded after the response is sent, one entry per request.
            synchronized (queries) {
                queries.add(exchange.getRequestURI().getQuery());
            }
        });
        server.start();
        // Points the service at this server; the trailing '?' lets the service append its query.
        Gatineau.SettingUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/settings?";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the service until it stops itself, 10 s at most. */
    private void sync() throws InterruptedException {
        int asked = queries.size();
        Whitby whitby = Robolectric.buildService(Whitby.class).create().get();
        // Polls every 20 ms and runs the main looper's pending work each time, so anything the
        // service posts there can proceed; it fails after 10 s.
        for (long end = System.currentTimeMillis() + 10000; !shadowOf(whitby).isStoppedBySelf(); Thread.sleep(20)) {
            assertTrue("the service stopped itself", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each run must make exactly one request.
        assertEquals(asked + 1, queries.size());
    }

    private String rows(String table) {
        SQLiteDatabase db = context.openOrCreateDatabase(Brampton.DATABASE_NAME, Context.MODE_PRIVATE, null);
        StringBuilder rows = new StringBuilder();
        Cursor c = db.rawQuery("SELECT * FROM " + table, null);
        // Rows become "first,second;": AMID,DAID for AppMaster and TTID,AMID for
        // TodayTrandingMaster, so app(12) shows as "12,1;".
        while (c.moveToNext())
            rows.append(c.getString(0)).append(',').append(c.getString(1)).append(';');
        c.close();
        db.close();
        return rows.toString();
    }

    private static String app(int amid) {
        return "{\"AMID\":\"" + amid + "\",\"DAID\":\"1\",\"PackageName\":\"p" + amid + "\",\"AppName\":\"a\","
                + "\"IconPath\":\"i\",\"FullScreenPath\":\"f\",\"Category\":\"c\",\"Status\":\"1\"}";
    }

    /**
     * TodayTrandingSuccess is always "1" here; only the app flag varies.
     */
    private static String response(String appFlag, String apps, String trending) {
        return "{\"AppDataSuccess\":\"" + appFlag + "\",\"AppMaster\":[" + apps + "],"
                + "\"TodayTrandingSuccess\":\"1\",\"TodayTrandingMaster\":[" + trending + "]}";
    }

    @Test
    public void appStartCreatesBothTables() {
        // Querying a missing table throws, so two empty strings show that both tables exist before
        // any sync.
        assertEquals("", rows("AppMaster"));
        assertEquals("", rows("TodayTrandingMaster"));
    }

    @Test
    public void syncWritesAppsAndTrendingAndSendsTheLastAmidNextRun() throws Exception {
        body = response("1", app(12) + "," + app(14), "{\"TTID\":\"1\",\"AMID\":\"12\"}");
        sync();
        // Nothing is stored yet, so the first request carries amid=0.
        assertEquals("amid=0", queries.get(0));
        assertEquals("12,1;14,1;", rows("AppMaster"));
        assertEquals("1,12;", rows("TodayTrandingMaster"));
        // The last AMID of the batch, 14, is stored and sent on the next run.
        assertEquals("14", new Vaughan(context).getLastAMID());

        body = response("1", app(15), "{\"TTID\":\"2\",\"AMID\":\"15\"}");
        sync();
        assertEquals("amid=14", queries.get(1));
        // App rows are appended to the earlier ones, while the trending table is replaced whole,
        // so 1,12 is gone.
        assertEquals("12,1;14,1;15,1;", rows("AppMaster"));
        assertEquals("2,15;", rows("TodayTrandingMaster"));
    }

    @Test
    public void appFlagZeroWritesNoAppButReplacesTrending() throws Exception {
        body = response("1", app(3), "{\"TTID\":\"1\",\"AMID\":\"3\"}");
        sync();
        body = response("0", app(4), "{\"TTID\":\"7\",\"AMID\":\"3\"}");
        sync();
        // Flag "0" drops app 4 and keeps the stored AMID at 3, yet the new trending row still
        // replaces the old one.
        assertEquals("3,1;", rows("AppMaster"));
        assertEquals("7,3;", rows("TodayTrandingMaster"));
        assertEquals("3", new Vaughan(context).getLastAMID());
    }

    @Test
    public void aRowLackingAFieldRollsBackItsWholeBatch() throws Exception {
        body = response("1", app(3), "{\"TTID\":\"1\",\"AMID\":\"3\"}");
        sync();

        // Each list has one complete row and one that lacks fields: the second app has only an
        // AMID, and the second trending row has no AMID.
        body = response("1", app(4) + ",{\"AMID\":\"5\"}", "{\"TTID\":\"2\",\"AMID\":\"4\"},{\"TTID\":\"3\"}");
        sync();
        // Neither complete row was written, so both tables and the stored AMID are as they were
        // after the first sync.
        assertEquals("3,1;", rows("AppMaster"));
        assertEquals("1,3;", rows("TodayTrandingMaster"));
        assertEquals("3", new Vaughan(context).getLastAMID());
    }

    @Test
    public void missingFlagOrHttpErrorLeavesBothTables() throws Exception {
        body = response("1", app(3), "{\"TTID\":\"1\",\"AMID\":\"3\"}");
        sync();

        // This body lacks TodayTrandingSuccess, so even app 5 is not written.
        body = "{\"AppDataSuccess\":\"1\",\"AppMaster\":[" + app(5) + "],\"TodayTrandingMaster\":[]}";
        sync();
        // A 500 response writes nothing either, though sync still counts its request.
        status = 500;
        body = response("1", app(6), "{\"TTID\":\"2\",\"AMID\":\"6\"}");
        sync();

        assertEquals("3,1;", rows("AppMaster"));
        assertEquals("1,3;", rows("TodayTrandingMaster"));
    }
}
