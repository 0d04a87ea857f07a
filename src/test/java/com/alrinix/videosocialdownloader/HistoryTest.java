/*
 * Robolectric tests of HistoryActivity and of ApiManager's calls, against an AppServer started for
 * each test. One case also uses a bare HttpServer that answers every request with 403. addLink
 * posts a record and waits until the server has counted that many addlink requests, so records are
 * stored in a known order before the screen reads them. Callback events go into a synchronized
 * list, because callbacks add to it while waitUntil reads its size.
 */
package com.alrinix.videosocialdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrinix.videosocialdownloader.mutils.ActiveCodeListener;
import com.alrinix.videosocialdownloader.mutils.ApiManager;
import com.alrinix.videosocialdownloader.mutils.LicenseListener;
import com.alrinix.videosocialdownloader.mutils.NotifyListener;
import com.alrinix.videosocialdownloader.mutils.NotifyResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private AppServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * count is the running total of addlink requests, not a per-call value, so the second call
     * passes 2.
     */
    private void addLink(String title, String url, String type, int count) throws Exception {
        ApiManager.getSharedInstance().addToHistory(context, title, url, type);
        TestSupport.waitUntil(() -> Collections.frequency(server.requests, "addlink") == count);
    }

    /**
     * Returns a child view of the bound row at a position. The row must already be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * The record added second (YouTube) is at row 0, so the list is newest first. Each row shows
     * an icon for its type, the link underlined, and today's date as MM/dd/yyyy. The copy icon
     * puts the link on the clipboard.
     */
    @Test
    public void historyListsTheRecordsNewestFirstAndCopiesALink() throws Exception {
        addLink("Facebook Video", "https://m.facebook.com/v/1", "facebook", 1);
        addLink("Video abc123", "https://m.youtube.com/watch?v=abc123", "youtube", 2);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter fills after a server reply, so the test waits for both items and then idles
        // the looper so their views are bound.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Video abc123", ((TextView) row(list, 0, R.id.tv_name)).getText().toString());
        assertEquals(R.drawable.ytb_icon, shadowOf(((ImageView) row(list, 0, R.id.im_type)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.fb, shadowOf(((ImageView) row(list, 1, R.id.im_type)).getDrawable()).getCreatedFromResId());
        TextView link = (TextView) row(list, 1, R.id.tv_link);
        assertEquals("https://m.facebook.com/v/1", link.getText().toString());
        assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()),
                ((TextView) row(list, 1, R.id.tv_date)).getText().toString());

        row(list, 1, R.id.im_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.facebook.com/v/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * An empty history is reported with a toast, not an empty list.
     */
    @Test
    public void noHistorySaysNoRecordsFound() throws Exception {
        Robolectric.buildActivity(HistoryActivity.class).setup();
        TestSupport.waitUntil(() -> "No records found".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Four calls run at once. With this server's answers, notify returns two notices, CODE-1 is
     * invalid and KEY-1 is refused. purchase takes no listener, so it can only be checked as a
     * request the server received.
     */
    @Test
    public void noticesCodesLicencesAndPurchasesReachTheirListeners() throws Exception {
        ApiManager api = ApiManager.getSharedInstance();
        NotifyResult[] notices = {null};
        api.getNotify(context, new NotifyListener() {
            @Override
            public void getNotifySuccess(NotifyResult result) {
                notices[0] = result;
                events.add("notify");
            }

            @Override
            public void getNotifyFail() {
                events.add("notify failed");
            }
        });
        ActiveCodeListener codes = new ActiveCodeListener() {
            @Override
            public void onActiveCodeInvalidCode() {
                events.add("invalid code");
            }

            @Override
            public void onActiveCodeSuccess() {
                events.add("code accepted");
            }

            @Override
            public void onActiveCodeTimeFail() {
                events.add("code expired");
            }
        };
        api.activeCode(context, "CODE-1", codes);
        api.license(context, "KEY-1", new LicenseListener() {
            @Override
            public void onLicenseSuccess() {
                events.add("license accepted");
            }

            @Override
            public void onLicenseFail() {
                events.add("license refused");
            }
        });
        api.purchase(context);
        TestSupport.waitUntil(() -> events.size() == 3 && server.requests.contains("purchase"));
        assertTrue(events.containsAll(List.of("notify", "invalid code", "license refused")));
        assertEquals(2, notices[0].notices.size());
        assertEquals("Youtube files", notices[0].notices.get(0).title);
        // The notice time is checked as epoch milliseconds after parsing into a Date.
        assertEquals(1765843200000L, notices[0].notices.get(0).time.getDate().getTime());

        // A code whose time is over: the server answers 403.
        HttpServer expired = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        expired.createContext("/", exchange -> {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        expired.start();
        // All later ApiManager calls go to the refusing server, and a 403 answer to activeCode
        // reaches onActiveCodeTimeFail.
        api.setApiServerUrl("http://localhost:" + expired.getAddress().getPort() + "/");
        api.activeCode(context, "CODE-2", codes);
        TestSupport.waitUntil(() -> events.size() == 4);
        expired.stop(0);
        assertEquals("code expired", events.get(3));
    }
}
