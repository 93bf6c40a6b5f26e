package com.zendalia.example;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjAlbumInfo;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.content.raw.video.HjVideoDetail;
import com.zendalia.data.content.raw.video.HjVideoListItem;
import com.zendalia.data.content.raw.video.VideoDetailRequest;
import com.zendalia.data.content.raw.video.VideoInfoListRequest;
import com.zendalia.data.content.raw.video.VideoListFilterRequest;
import com.zendalia.data.content.raw.video.VideoListRequest;
import com.zendalia.data.process.installedapp.InstalledAppCallback;
import com.zendalia.data.process.starttime.SendStartTimeProcessor;
import com.zendalia.data.process.starttime.SendTimeCallback;
import com.zendalia.data.util.UrlTemplates;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video requests and one report against the server replacement, run under Robolectric:
 * start python3 stubs/server.py 8080 first, then mvn -Pexamples test.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoExample {

    static class Printer implements IHjRequestItemListListener<HjVideoListItem>, IHjRequestItemDetailListener<HjVideoDetail>,
            SendTimeCallback, InstalledAppCallback {
        final String name;
        final CountDownLatch done = new CountDownLatch(1);

        Printer(String name) {
            this.name = name;
        }

        private void print(String text) {
            System.out.println(name + ": " + text);
            done.countDown();
        }

        public void onSuccess(int total, boolean hasMore, ArrayList<String> tags, HjAlbumInfo info, ArrayList<HjVideoListItem> list) {
            StringBuilder sb = new StringBuilder("more=" + hasMore + " tags=" + tags + " album=" + info.name
                    + " banners=" + info.bannerItems.size());
            for (HjVideoListItem item : list) {
                sb.append("\n  ").append(item.id).append(" ").append(item.title).append(" [").append(item.tag)
                        .append(", ").append(item.source).append(", ").append(item.vcnt).append(" views]");
            }
            print(sb.toString());
        }

        public void onEmpty() { print("no videos"); }

        public void onSuccess(HjVideoDetail item) { print(item.id + " " + item.title + " plays " + item.playUrl); }

        public void onFailed(int status, int code, String message) { print("failed status=" + status + " code=" + code + " " + message); }

        public boolean canSend() { return true; }

        public void onSent() { System.out.println(name + ": start time sent"); }

        public void onSent(long time) { }

        public void setUploadAppCount(int count) { System.out.println(name + ": server asks for " + count + " apps"); }

        public void setInterval(int interval) { print("server asks for an interval of " + interval); }
    }

    private static void await(Printer printer) throws InterruptedException {
        if (!printer.done.await(10, TimeUnit.SECONDS)) {
            System.out.println(printer.name + ": no answer from " + UrlTemplates.SERVER);
        }
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("server: " + UrlTemplates.SERVER);

        Printer page = new Printer("videos for 'food', page 1");
        VideoListRequest list = new VideoListRequest(context, "food", 3, 1, 0);
        list.setListener(page);
        list.execute();
        await(page);

        Printer filtered = new Printer("channel 1, tag Pets, most viewed");
        VideoListFilterRequest filter = new VideoListFilterRequest(context, "", "12", "Pets", 1, 10, 1, 1);
        filter.setListener(filtered);
        filter.execute();
        await(filtered);

        Printer infos = new Printer("info list of channel 2 from GoWorld");
        VideoInfoListRequest info = new VideoInfoListRequest(context, 2, "", "GoWorld", "", 10, 1, 0, true);
        info.setListener(infos);
        info.execute();
        await(infos);

        for (String id : new String[] {"v3", "v99"}) {
            Printer detail = new Printer("detail of " + id);
            VideoDetailRequest request = new VideoDetailRequest(context, id, 0);
            request.setListener(detail);
            request.execute();
            await(detail);
        }

        Printer report = new Printer("start time report");
        new SendStartTimeProcessor(context, report, report).execute();
        await(report);
    }
}
