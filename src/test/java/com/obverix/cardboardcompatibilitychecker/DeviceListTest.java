/*
 * Runs a small HTTP server on the loopback address, points the app at it and opens DeviceList from
 * the main screen. The tests check the parsed list, and the toasts for a non-JSON reply and for no
 * reply at all. Each test starts its own server, and tearDown stops it and clears the URL
 * property.
 */
package com.obverix.cardboardcompatibilitychecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obverix.cardboardcompatibilitychecker.activity.Activity;
import com.obverix.cardboardcompatibilitychecker.activity.DeviceList;
import com.sun.net.httpserver.HttpServer;

import model.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * The device list, fetched from a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    private HttpServer server;

    /** Serves body at a local URL that the app is pointed at. */
    private void serve(String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below through getAddress()
        // to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/devices.json", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length before the body is written, and
            // close() ends the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("devices.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/devices.json");
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        // Clearing the property keeps the URL of a stopped server from leaking into a later test.
        System.clearProperty("devices.url");
    }

    /** Opens the list from the main screen's device card and waits for the fetch to end. */
    private DeviceList open() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        main.findViewById(R.id.device_card).performClick();
        DeviceList list = Robolectric.buildActivity(DeviceList.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Checks about every 50 ms for at most 100 rounds, about 5 s. Each round idles the main
        // looper so results posted from the fetch thread can run. If no adapter is ever set, it
        // still returns the list after the full wait.
        for (int i = 0; i < 100 && list.deviceRecycler.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void listsTheServedDevicesInOrder() throws Exception {
        serve("[{\"Manufacturer\":\"Google\",\"Model\":\"Pixel 8\"},{\"Manufacturer\":\"Samsung\",\"Model\":\"Galaxy S23\"}]");
        // The ad setting is stored before open(), so it is in place before DeviceList starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.as.gt_PREFS", Context.MODE_PRIVATE)
                .edit().putStringSet("global-ads", Set.of("ins")).apply();
        DeviceList list = open();
        assertEquals(2, list.deviceRecycler.getAdapter().getItemCount());
        // Indexes 0 and 1 follow the order of the JSON array, which shows that the list keeps the
        // server's order.
        assertEquals("Pixel 8", ((Device) list.devices.get(0)).model);
        assertEquals("Samsung", ((Device) list.devices.get(1)).manufacturer);

        // interstitials on: back shows the loaded ad and leaves
        list.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void badJsonAndNoReplyGiveTheirToasts() throws Exception {
        serve("not json");
        open();
        assertEquals("There was a problem. Please try again later.", ShadowToast.getTextOfLatestToast());

        // Nulling the field keeps tearDown from stopping the server a second time. The URL
        // property still names the closed port, so the second fetch gets no reply.
        server.stop(0);
        server = null;
        open();
        assertEquals("Couldn't retrieve data. Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
