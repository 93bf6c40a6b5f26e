package com.solmebex.Shell.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cnlmin.prot.libs.config.GloableConst;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoreMainTest {
    private Application app;
    private final List<String> heard = new ArrayList<>();
    /**
     * Records "what", plus the text when obj is a TextView, e.g. "1 banner"; a message without a
     * view records just "-1" or "3".
     */
    private final Handler.Callback callback = msg -> {
        heard.add(msg.what + (msg.obj instanceof TextView ? " " + ((TextView) msg.obj).getText() : ""));
        return false;
    };

    @Before
    public void setUp() {
        // CoreMain's statics outlive a test; each test starts it again on its own application.
        CoreMain.m_isInit = false;
        // Registered positions are static lists, so positions from an earlier test would still
        // answer requests.
        CoreMain.m_ThdAdList.clear();
        CoreMain.m_GdtAdList.clear();
        CoreMain.m_BdAdList.clear();
        app = RuntimeEnvironment.getApplication();
        CoreMain.init(app, "chan7", "key7");
        // Every test starts from the same three weight tables; a test that needs other weights
        // sends its own.
        weights("1-0-50|2-0-50|3-0-0", "1-0-50|2-0-50|3-0-0", "1-0-50|2-0-50|3-0-0");
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Runs the receiver now, so the broadcast's effect is visible as soon as send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void register(int id, String platform, String para) {
        send(new Intent("cy5hcHBpbi5pbml0SWQ=").putExtra("id", id + "").putExtra("tp", "5")
                .putExtra("uitp", "1").putExtra("para", para).putExtra("idtp", platform));
    }

    private void weights(String open, String feed, String interstitial) {
        send(new Intent("cy5hcHBpbi5waW5mbw==").putExtra("days", 7).putExtra("uiTp", 2)
                .putExtra("evenmul", open).putExtra("innamul", feed).putExtra("iniermul", interstitial));
    }

    /** Sends the ad request broadcast and gives the answer that reached BaseLaunchService. */
    private String request(int id, String ertp1) {
        // Cleared first so that get(0) below is this request's answer and not an earlier one.
        ShadowLog.clear();
        send(new Intent("cy5hcHBpbi5zZA==").putExtra("id", id + "").putExtra("ed", 4)
                .putExtra("ertp1", ertp1).putExtra("ertp2", "0").putExtra("ertp3", "0"));
        return ShadowLog.getLogsForTag("BaseLaunchService").get(0).msg;
    }

    @Test
    public void initKeepsContextChannelScaleAndStartedActivity() {
        assertSame(app, CoreMain.getContext());
        assertEquals("chan7 key7", GloableConst.APPCHNNELID + " " + GloableConst.APPKEYNAME);
        float density = app.getResources().getDisplayMetrics().scaledDensity;
        // Scaled against a density of 3.5: at density 2, 350 gives (int) (350 * 2 / 3.5) = 200.
        assertEquals((int) (350 * (density / 3.5f)), CoreMain.changeDp(350));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), CoreMain.getActivity());
        // Destroying the started activity clears it again.
        controller.pause().stop().destroy();
        assertNull(CoreMain.getActivity());
    }

    @Test
    public void registeredPositionIsReadableAndUpdatedNotAddedAgain() {
        register(5, "1", "first");
        // Same id and platform updates the entry in place; the size check below proves no second
        // entry is added.
        register(5, "1", "second");
        register(5, "2", "gdt");
        AdInfos ad = CoreMain.getEvAd(5, 1);
        assertEquals("1 5 5 1 second", ad.m_AdPtTp + " " + ad.m_PosId + " " + ad.m_AdTp + " " + ad.m_AdUiTp + " " + ad.m_AdPara);
        assertEquals(1, CoreMain.m_ThdAdList.size());
        assertEquals("2 gdt", CoreMain.getEvAd(5, 2).m_AdPtTp + " " + CoreMain.getEvAd(5, 2).m_AdPara);
        // A platform-2 position is weighted from the feed table, as its platform type says.
        weights("", "", "1-0-0");
        assertTrue(request(5, "1").contains("tp=2 uitp=1 para=gdt"));
    }

    @Test
    public void weightsBroadcastSkipsMalformedEntriesAndEmptyFieldKeepsWeights() {
        register(9, "1", "zy");
        register(9, "3", "bd");
        // The malformed "bad" entry is skipped and "1-0-100" still applies; the empty feed field
        // leaves that table as it was.
        weights("bad|1-0-100", "", "1-0-0");
        assertEquals("posid=9 tp=1 uitp=1 para=zy ed=4 ertp1=0 ertp2=0 ertp3=0", request(9, "0"));
        // days and uiTp from the weights broadcast are kept as well.
        assertEquals(7, CoreMain.m_addDays);
        assertEquals(2, CoreMain.m_EvUiTp);
        // All three fields empty: every table keeps its weights, so the answer is still zy.
        weights("", "", "");
        assertTrue(request(9, "0").contains("para=zy"));
        weights("1-0-0", "", "1-0-100");
        assertTrue(request(9, "0").contains("para=bd"));
        // ertp1 "1" leaves platform 1 out of the draw, and is echoed back.
        weights("1-0-100", "", "1-0-100");
        assertTrue(request(9, "1").endsWith("tp=3 uitp=1 para=bd ed=4 ertp1=1 ertp2=0 ertp3=0"));
    }

    @Test
    public void bannerAdReachesTheCaller() {
        register(3, "1", "banner");
        weights("", "1-0-100|2-0-0|3-0-0", "");
        CoreMain.showBannerAd(3, 1, callback);
        assertEquals("[1 banner]", heard.toString());
    }

    @Test
    public void failedPlatformIsLeftOutOfTheRetryAndTwoFailuresAreSilent() {
        register(4, "1", "");
        weights("", "1-0-100|2-0-0|3-0-0", "");
        ShadowLog.clear();
        CoreMain.getAdObj(4, 1, callback);
        // The stub logs once per call, so platform 1 was tried once and, after it failed, the
        // retry found no other platform to try.
        assertEquals(1, ShadowLog.getLogsForTag("ThdLaunchService").size());
        assertEquals("[]", heard.toString());
    }

    @Test
    public void openAdShowsOrReportsNoPlatform() {
        register(6, "1", "open");
        CoreMain.showOpenAd(6, callback);
        // Position 60 was never registered, which the caller hears as -1.
        CoreMain.showOpenAd(60, callback);
        assertEquals("[1 open, -1]", heard.toString());
    }

    @Test
    public void interstitialIsCachedThenShown() {
        register(8, "1", "inter");
        CoreMain.showInsertnAd(8, callback);
        // Caching goes through the main looper, so nothing is ready until it has run.
        assertEquals(false, CoreMain.isCacheAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, CoreMain.isCacheAd());
        CoreMain.showInsertnAd(8, callback);
        // Shown gives "1" with no text, because its obj is not a TextView; the close message gives
        // "3".
        assertEquals("[1, 3]", heard.toString());
    }

    @Test
    public void unityBannerFillsTheInflatedLayout() {
        register(2, "1", "unity");
        FrameLayout container = new FrameLayout(app);
        CoreMain.showUnityBannerAd(2, container);
        // The container's child is the inflated banner layout, which holds the placeholder view.
        FrameLayout banner = (FrameLayout) container.getChildAt(0);
        assertEquals("unity", ((TextView) banner.getChildAt(0)).getText().toString());
    }
}
