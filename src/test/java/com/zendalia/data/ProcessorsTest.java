package com.zendalia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.process.active.ActiveCallback;
import com.zendalia.data.process.active.ActiveProcessor;
import com.zendalia.data.process.download.SendDownloadInfoProcessor;
import com.zendalia.data.process.installedapp.InstalledAppCallback;
import com.zendalia.data.process.installedapp.SendInstalledAppProcessor;
import com.zendalia.data.process.starttime.SendStartTimeProcessor;
import com.zendalia.data.process.starttime.SendTimeCallback;
import com.zendalia.data.process.switcher.RequestSwitchCallback;
import com.zendalia.data.process.switcher.RequestSwitcherProcessor;
import com.zendalia.data.storage.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProcessorsTest {
    private TestServer server;
    private Context context;
    private final Calls calls = new Calls();

    /**
     * One object answers all four callback types. The list is copy-on-write because the callbacks
     * run on the request threads while the test thread reads it.
     */
    static class Calls implements ActiveCallback, InstalledAppCallback, SendTimeCallback, RequestSwitchCallback {
        final List<String> list = new CopyOnWriteArrayList<>();
        boolean canSend = true;
        public void onRecorded() { list.add("recorded"); }
        /**
         * Logs only whether the time is within a minute of now, so the expected string does not
         * depend on the clock.
         */
        public void onSent(long time) { list.add("sent at " + (Math.abs(System.currentTimeMillis() - time) < 60000)); }
        public void setUploadAppCount(int count) { list.add("count " + count); }
        public void setInterval(int interval) { list.add("interval " + interval); }
        public boolean canSend() { return canSend; }
        public void onSent() { list.add("sent"); }
        public void onSwitchResult(int switcher) { list.add("switch " + switcher); }
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void assertCalls(String... expected) throws InterruptedException {
        // Processors answer on their own threads; the list is complete only after those threads
        // have ended.
        TestServer.joinTasks();
        assertEquals(Arrays.asList(expected), calls.list);
    }

    private String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void activeReportCallsOnRecorded() throws Exception {
        new ActiveProcessor(context, calls).execute();
        assertCalls("recorded");
        // "cache=null" means the request carried no Cache-Control header.
        assertEquals("POST /report/active pkg=" + context.getPackageName() + " cache=null", server.requests.get(0));
    }

    @Test
    public void downloadInfoIsSentAsGiven() throws Exception {
        new SendDownloadInfoProcessor(context, "app=x&v=2").execute();
        assertCalls();
        // The info string is URL-encoded into one field: "app=x&v=2" becomes "app%3Dx%26v%3D2".
        assertTrue(server.requests.get(0).startsWith("POST /report/download pkg=" + context.getPackageName() + "&info=app%3Dx%26v%3D2 "));
        assertTrue(logs("HjSendDownloadInfoProcessor").contains("SendDownloadSuccess"));
    }

    @Test
    public void installedAppsAreSent() throws Exception {
        new SendInstalledAppProcessor(context, calls).execute();
        assertCalls("sent at true");
        assertTrue(server.requests.get(0).contains("&apps=" + context.getPackageName()));
    }

    @Test
    public void startTimeAppliesTheServerSettings() throws Exception {
        server.body = "{\"succ\":1,\"up_apps\":5,\"interval\":60,\"new_res_interval\":30}";
        new SendStartTimeProcessor(context, calls, calls).execute();
        assertCalls("sent", "count 5", "interval 60");
        assertTrue(server.requests.get(0).matches("POST /report/starttime pkg=\\S+&start_time=\\d+ .*"));
        // new_res_interval is written to preferences; without it, the next test shows the stored
        // value stays at its -1 default.
        assertEquals(30, context.getSharedPreferences(PreferenceStore.PREFS_NAME, 0).getInt(PreferenceStore.KEY_NEW_RES_INTERVAL, -1));
    }

    @Test
    public void startTimeWithoutNewResIntervalStillAppliesCountAndInterval() throws Exception {
        server.body = "{\"succ\":1,\"up_apps\":3,\"interval\":9}";
        new SendStartTimeProcessor(context, calls, calls).execute();
        assertCalls("sent", "count 3", "interval 9");
        assertEquals(-1, context.getSharedPreferences(PreferenceStore.PREFS_NAME, 0).getInt(PreferenceStore.KEY_NEW_RES_INTERVAL, -1));
    }

    @Test
    public void switchResultIsHandedOn() throws Exception {
        server.body = "{\"succ\":0}";
        new RequestSwitcherProcessor(context, calls).execute();
        assertCalls("switch 0");
        // A GET has an empty body, hence the two spaces before "cache".
        assertEquals("GET /switch?pkg=" + context.getPackageName() + "  cache=null", server.requests.get(0));
    }

    @Test
    public void nothingIsSentWhenSwitchedOffOrAlreadySentToday() throws Exception {
        ActiveProcessor active = new ActiveProcessor(context, calls);
        // With the network switch off, or canSend false below, no request reaches the server and
        // no callback is called.
        active.setNetworkSwitch(() -> false);
        active.execute();
        SendInstalledAppProcessor apps = new SendInstalledAppProcessor(context, calls);
        apps.setNetworkSwitch(() -> false);
        apps.execute();
        calls.canSend = false;
        new SendStartTimeProcessor(context, calls, calls).execute();
        assertCalls();
        assertEquals(0, server.requests.size());
    }

    @Test
    public void errorStatusReachesOnErrorReceivedAndNoCallback() throws Exception {
        server.status = 500;
        server.body = "{\"succ\":1}";
        new ActiveProcessor(context, calls).execute();
        new SendStartTimeProcessor(context, calls, calls).execute();
        assertCalls();
        // A status of 500 goes to the error path even though the body has succ 1; the body is
        // logged as errorInfo.
        assertTrue(logs("HjActiveProcessor").contains("StatusCode = 500;errorInfo = {\"succ\":1}"));
        assertTrue(logs("HjSendStartTimeProcessor").contains("StatusCode = 500;errorInfo = {\"succ\":1}"));
    }

    @Test
    public void bodyWithoutSuccCallsNoCallback() throws Exception {
        server.body = "{\"fail\":1}";
        new ActiveProcessor(context, calls).execute();
        new SendInstalledAppProcessor(context, calls).execute();
        new RequestSwitcherProcessor(context, calls).execute();
        // Joined before changing the body, so the first three tasks still get the first answer.
        TestServer.joinTasks();
        server.body = "not json";
        new SendStartTimeProcessor(context, calls, calls).execute();
        assertCalls();
    }

    @Test
    public void unreachableServerReachesOnNetworkError() throws Exception {
        // Stopped before the request, so the connection fails and onNetworkError is logged.
        server.stop();
        new ActiveProcessor(context, calls).execute();
        assertCalls();
        assertTrue(logs("HjActiveProcessor").contains("onNetworkError"));
    }

    @Test
    public void resultListenerGetsTheTaskAndNoThreadRunsIt() throws Exception {
        List<AbstractNetTask> tasks = new ArrayList<>();
        ActiveProcessor active = new ActiveProcessor(context, calls);
        // With a result listener the task goes to the listener and is not started; running it here
        // by hand gives the callback.
        active.setResultListener(tasks::add);
        active.execute();
        assertCalls();
        assertEquals(0, server.requests.size());
        tasks.get(0).execute();
        assertCalls("recorded");
    }
}
