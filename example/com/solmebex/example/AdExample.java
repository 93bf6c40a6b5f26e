package com.solmebex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmebex.Shell.Core.CoreMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host app's part of the ad routing library, run under Robolectric: mvn -Pexamples test.
 * The broadcasts stand for what the other process sends.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    private Application app;

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void position(int id, String platform, String uiTp, String para) {
        send(new Intent("cy5hcHBpbi5pbml0SWQ=").putExtra("id", id + "").putExtra("tp", "1")
                .putExtra("uitp", uiTp).putExtra("para", para).putExtra("idtp", platform));
    }

    private static Handler.Callback printer(final String what) {
        return msg -> {
            Object obj = msg.obj instanceof TextView ? ((TextView) msg.obj).getText() : msg.obj;
            System.out.println(what + ": what=" + msg.what + " arg1=" + msg.arg1 + " obj=" + obj);
            return false;
        };
    }

    @Test
    public void run() {
        app = RuntimeEnvironment.getApplication();
        CoreMain.init(app, "demo-channel", "demo-key");
        position(1, "1", "1", "banner-slot-1");
        position(2, "1", "2", "open-slot-2");
        position(3, "2", "1", "gdt-slot-3");
        send(new Intent("cy5hcHBpbi5waW5mbw==").putExtra("days", 3).putExtra("uiTp", 1)
                .putExtra("evenmul", "1-0-80|2-0-20|3-0-0").putExtra("innamul", "1-0-100|2-0-0|3-0-0")
                .putExtra("iniermul", "1-0-50|2-0-50|3-0-0"));

        CoreMain.showBannerAd(1, 1, printer("banner"));
        CoreMain.showOpenAd(2, printer("open ad"));
        CoreMain.showOpenAd(99, printer("open ad, unknown position"));

        CoreMain.showInsertnAd(2, printer("interstitial"));
        System.out.println("interstitial cached: " + CoreMain.isCacheAd());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("interstitial cached: " + CoreMain.isCacheAd());
        CoreMain.showInsertnAd(2, printer("interstitial"));

        FrameLayout container = new FrameLayout(app);
        CoreMain.showUnityBannerAd(1, container);
        FrameLayout banner = (FrameLayout) container.getChildAt(0);
        System.out.println("unity banner shows: " + ((TextView) banner.getChildAt(0)).getText());

        System.out.println("changeDp(350) = " + CoreMain.changeDp(350));
        // The answer to an ad request goes to BaseLaunchService, which logs it.
        send(new Intent("cy5hcHBpbi5zZA==").putExtra("id", "1").putExtra("ed", 1)
                .putExtra("ertp1", "0").putExtra("ertp2", "0").putExtra("ertp3", "0"));
    }
}
