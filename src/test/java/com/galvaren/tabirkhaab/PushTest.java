/*
 * Checks that a push broadcast made by AppHost.push ends as a notification whose text, image and
 * tap intent come from the comma-separated parts of the message. Before each test, a local HTTP
 * server on a free port serves the app's own gcm.png, so an icon URL in a message can be fetched
 * without the network; the server is stopped after each test. send() delivers the broadcast, idles
 * the main looper, and returns every notification posted so far. post() builds a five-part message
 * around that URL and takes the first notification in the list.
 */
package com.galvaren.tabirkhaab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer iconServer;
    private String iconUrl;

    @Before
    public void serveIcon() throws Exception {
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/gcm.png"));
        // Port 0 lets the system pick a free port; the actual port is read back for the URL.
        iconServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        iconServer.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        iconServer.start();
        iconUrl = "http://127.0.0.1:" + iconServer.getAddress().getPort() + "/icon.png";
        // As in AppHost, AsyncTasks run where they start, so their work is done by the time send()
        // returns.
        AppHost.runTasksInPlace();
    }

    @After
    public void stopIconServer() {
        iconServer.stop(0);
    }

    private List<Notification> send(String message, String requestId) {
        app.sendBroadcast(AppHost.push(message, requestId));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private Notification post(String intentType, String requestId) {
        // The parts in order are text, title, icon URL, link and intent type; the title later
        // reads " News", keeping the space that follows the comma.
        return send("Hello, News, " + iconUrl + ", http://example.com/dream, " + intentType, requestId).get(0);
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void appStartRegistersWithThePushService() {
        // Robolectric creates the manifest's application, and AppContext must be holding that same
        // instance at startup.
        assertSame(app, AppContext.GlobalContext);
        assertNotNull(AppContext.inflater);
        assertTrue(AppHost.logged("baas", "Result ok"));
        // Calling the callback by hand with -1 reaches the failure branch, which the SLS stub
        // takes only for an empty sid.
        AppContext.GlobalContext.finishedInit(-1);
        assertTrue(AppHost.logged("baas", "Result failed"));
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensItsIntent() {
        Notification notification = post("View", "42");
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(" News", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Hello", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
        ImageView image = (ImageView) view.findViewById(R.id.notification_image);
        // The image view holds the bitmap fetched from the local server.
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(R.drawable.gcm, notification.icon);
        assertEquals(Intent.ACTION_VIEW, opens(notification).getAction());
        assertEquals("http://example.com/dream", opens(notification).getDataString());
        // Request id 42 is reported through SLS.OpenedPush as soon as the push is handled; no tap
        // is needed.
        assertTrue(AppHost.logged("SLS", "opened push 42"));

        // Edit maps to ACTION_EDIT and App to an intent for MainActivity. Neither carries a
        // request id, so only the one "opened" line from 42 exists.
        assertEquals(Intent.ACTION_EDIT, opens(post("Edit", null)).getAction());
        assertEquals(MainActivity.class.getName(), opens(post("App", null)).getComponent().getClassName());
        assertEquals(1, ShadowLog.getLogsForTag("SLS").stream().filter(log -> log.msg.startsWith("opened")).count());
    }

    @Test
    public void messageWithTooFewPartsPostsNothingButIsReported() {
        // Two parts are too few for a notification, yet request id 7 is still reported.
        assertTrue(send("Hello, News", "7").isEmpty());
        assertTrue(AppHost.logged("SLS", "opened push 7"));
    }
}
