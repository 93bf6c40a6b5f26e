package com.zendalia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjAlbumBannerItem;
import com.zendalia.data.content.raw.info.HjAlbumInfo;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.content.raw.video.HjVideoDetail;
import com.zendalia.data.content.raw.video.HjVideoListItem;
import com.zendalia.data.content.raw.video.VideoDetailRequest;
import com.zendalia.data.content.raw.video.VideoInfoListRequest;
import com.zendalia.data.content.raw.video.VideoListFilterRequest;
import com.zendalia.data.content.raw.video.VideoListRequest;
import com.zendalia.data.util.ErrorCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoRequestsTest {
    /**
     * %<s repeats the argument, so format(ITEM, 1) gives id "v1" and title "T1". Single quotes
     * become double quotes in json().
     */
    private static final String ITEM = "{'id':'v%s','title':'T%<s','source':'S','type_tag':'Pets','keywords':'a|b',"
            + "'preview':'/p.jpg','v_cnt':7,'ctime':10,'package_name':'pk','play_url':'/v.mp4'}";
    /**
     * thumb_image_list is a string holding a JSON array; json() turns its \' into \", which is
     * still a valid escape.
     */
    private static final String BANNER = "{'id':'b1','title':'B','banner':'/b.jpg','source':'S','thumb_image_list':"
            + "'[\\'/t1.jpg\\',\\'/t2.jpg\\']','type_tag':'Pets','keywords':'x','article_type':'video',"
            + "'package_name':'pk','ctime':5}";
    private static final String INFO = "{'name':'N','cover':'/c.jpg','desc':'D','module_type':'album','mtime':'m'}";

    private TestServer server;
    private Context context;
    private final Heard heard = new Heard();

    static class Heard implements IHjRequestItemListListener<HjVideoListItem>, IHjRequestItemDetailListener<HjVideoDetail> {
        final List<String> list = new CopyOnWriteArrayList<>();
        HjAlbumInfo info;
        ArrayList<HjVideoListItem> videos;
        HjVideoDetail detail;

        public void onSuccess(int total, boolean hasMore, ArrayList<String> tags, HjAlbumInfo info, ArrayList<HjVideoListItem> list) {
            this.info = info;
            this.videos = list;
            StringBuilder ids = new StringBuilder();
            for (HjVideoListItem item : list) {
                ids.append(item.id).append(' ');
            }
            this.list.add("success more=" + hasMore + " tags=" + tags + " " + ids.toString().trim());
        }

        public void onEmpty() { list.add("empty"); }

        public void onSuccess(HjVideoDetail item) {
            detail = item;
            list.add("detail " + item.id);
        }

        public void onFailed(int status, int code, String message) { list.add("failed " + status + " " + code + " " + message); }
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

    private static String json(String text) {
        return text.replace('\'', '"');
    }

    private void answer(String list, String extra) {
        server.body = json("{'has_more':1,'list':[" + list + "]" + extra + "}");
    }

    private String heard() throws InterruptedException {
        TestServer.joinTasks();
        return String.join("; ", heard.list);
    }

    private void listRequest() {
        // The arguments are query, page size 5, page 2 and sort 1. Size comes before page here,
        // unlike in the URL.
        VideoListRequest request = new VideoListRequest(context, "cat dog", 5, 2, 1);
        request.setListener(heard);
        request.execute();
    }

    private void infoRequest(boolean useCache) {
        // The arguments are channel 2, title, source, tag "12", size 10, page 1 and sort 0; the
        // URL built from them is asserted below.
        VideoInfoListRequest request = new VideoInfoListRequest(context, 2, "T 1", "S", "12", 10, 1, 0, useCache);
        request.setListener(heard);
        request.execute();
    }

    @Test
    public void videoListRequestGivesAPage() throws Exception {
        answer(String.format(ITEM, 1) + "," + String.format(ITEM, 2), ",'tags':[{'tag_name':'A'}]");
        listRequest();
        // This list request passes null tags even though the answer has some.
        assertEquals("success more=true tags=null v1 v2", heard());
        assertTrue(server.requests.get(0).startsWith("GET /video/page?q=cat+dog&page=2&size=5&sort=1 "));
        HjVideoListItem item = heard.videos.get(0);
        // keywords "a|b" are split into [a, b], and ctime 10 comes back as 10000.
        assertEquals("T1 S Pets [a, b] /p.jpg 7 pk 10000", item.title + " " + item.source + " " + item.tag + " "
                + java.util.Arrays.toString(item.keywords) + " " + item.previewUrl + " " + item.vcnt + " " + item.package_name + " " + item.ctime);
    }

    @Test
    public void filterRequestPassesTagsInfoAndBanners() throws Exception {
        answer(String.format(ITEM, 3), ",'tags':[{'tag_name':'A'},{'tag_name':'B'}],'info':" + INFO + ",'banner_list':[" + BANNER + "]");
        // The arguments are keyword, tag, tag name, channel 3, size 10, page 1 and sort 0.
        VideoListFilterRequest request = new VideoListFilterRequest(context, "k w", "t1", "Fun", 3, 10, 1, 0);
        request.setListener(heard);
        request.execute();
        assertEquals("success more=true tags=[A, B] v3", heard());
        assertTrue(server.requests.get(0).startsWith("GET /video/list?channel=3&keyword=k+w&tag=t1&tag_name=Fun&page=1&size=10&sort=0 "));
        assertEquals("N /c.jpg D album m", heard.info.name + " " + heard.info.coverImg + " " + heard.info.description + " " + heard.info.type + " " + heard.info.mtime);
        HjAlbumBannerItem banner = heard.info.bannerItems.get(0);
        assertEquals("b1 /b.jpg [/t1.jpg, /t2.jpg] video 5", banner.id + " " + banner.bannerimg + " " + banner.thumb_img + " " + banner.type + " " + banner.ctime);
        heard.list.clear();
        // An empty tag name drops the tag_name parameter, as the second URL assertion shows.
        request = new VideoListFilterRequest(context, "k", "t1", "", 3, 10, 1, 0);
        request.setListener(heard);
        request.execute();
        heard();
        assertTrue(server.requests.get(1).startsWith("GET /video/list?channel=3&keyword=k&tag=t1&page=1&size=10&sort=0 "));
    }

    @Test
    public void infoListRequestGivesTheList() throws Exception {
        answer(String.format(ITEM, 4), ",'tags':[{'tag_name':'A'}]");
        infoRequest(false);
        assertEquals("success more=true tags=[A] v4", heard());
        assertTrue(server.requests.get(0).startsWith("GET /info/list?channel=2&title=T+1&source=S&tag=12&page=1&size=10&sort=0 "));
    }

    @Test
    public void detailRequestGivesTheVideoOrTheServersError() throws Exception {
        server.body = json(String.format(ITEM, 5));
        VideoDetailRequest request = new VideoDetailRequest(context, "v5", 2);
        request.setListener(heard);
        request.execute();
        assertEquals("detail v5", heard());
        assertEquals("/v.mp4 10000", heard.detail.playUrl + " " + heard.detail.ctime);
        assertTrue(server.requests.get(0).startsWith("GET /video/detail?id=v5&type=2 "));
        server.status = 404;
        server.body = json("{'error_code':404,'error_message':'no such video'}");
        // The same request object is executed again; heard keeps the earlier entry.
        request.execute();
        assertEquals("detail v5; failed 404 404 no such video", heard());
    }

    @Test
    public void noVideosGivesOnEmpty() throws Exception {
        answer("", ",'tags':[{'tag_name':'A'}],'info':" + INFO);
        listRequest();
        assertEquals("empty", heard());
    }

    @Test
    public void bodyThatIsNotJsonGivesTheParseError() throws Exception {
        server.body = "<html>";
        listRequest();
        VideoDetailRequest detail = new VideoDetailRequest(context, "v1", 0);
        detail.setListener(heard);
        detail.execute();
        String parseError = "failed 200 " + ErrorCodes.PARSE_ERROR_CODE + " " + ErrorCodes.PARSE_ERROR_MESSAGE;
        // Both request types report a body that is not JSON as a parse error with status 200.
        assertEquals(parseError + "; " + parseError, heard());
    }

    @Test
    public void errorStatusWithAndWithoutReadableBody() throws Exception {
        server.status = 503;
        server.body = json("{'error_code':7,'error_message':'busy'}");
        listRequest();
        assertEquals("failed 503 7 busy", heard());
        server.body = "down";
        listRequest();
        // A readable error body gives the server's own code; an unreadable one gives the network
        // error code with the real status.
        assertEquals("failed 503 7 busy; failed 503 " + ErrorCodes.NETWORK_ERROR_CODE + " " + ErrorCodes.NETWORK_ERROR_MESSAGE, heard());
    }

    @Test
    public void noServerGivesStatusZeroAndTheNetworkError() throws Exception {
        server.stop();
        listRequest();
        // No connection means no HTTP status, reported as 0.
        assertEquals("failed 0 " + ErrorCodes.NETWORK_ERROR_CODE + " " + ErrorCodes.NETWORK_ERROR_MESSAGE, heard());
    }

    @Test
    public void itemWithoutARequiredFieldIsDroppedAndTheRestStay() throws Exception {
        String noVcnt = String.format(ITEM, 8).replace("'v_cnt':7,", "");
        // Item 7 has no preview and is dropped. Item 8 has no v_cnt and stays, with vcnt 0.
        answer(String.format(ITEM, 6) + "," + String.format(ITEM, 7).replace("'preview'", "'other'") + "," + noVcnt, "");
        listRequest();
        assertEquals("success more=true tags=null v6 v8", heard());
        assertEquals(0, heard.videos.get(1).vcnt);
    }

    @Test
    public void missingTagsInfoOrBannersLeaveOnlyTheirOwnPartEmpty() throws Exception {
        answer(String.format(ITEM, 1), ",'info':" + INFO + ",'banner_list':[" + BANNER + "]");
        infoRequest(false);
        // For the info list, missing tags give an empty list, not null.
        assertEquals("success more=true tags=[] v1", heard());
        assertEquals("N", heard.info.name);
        assertEquals(1, heard.info.bannerItems.size());
        answer(String.format(ITEM, 1), ",'tags':[{'tag_name':'A'}],'banner_list':[" + BANNER.replace("'banner'", "'x'") + "]");
        heard.list.clear();
        infoRequest(false);
        assertEquals("success more=true tags=[A] v1", heard());
        // Missing info gives an empty name. A banner without its banner field is dropped.
        assertEquals("", heard.info.name);
        assertEquals(0, heard.info.bannerItems.size());
    }

    @Test
    public void useCacheKeepsTheLastGoodListAndFalseAsksForFreshData() throws Exception {
        answer(String.format(ITEM, 9), "");
        infoRequest(true);
        // Joined between requests so each one reads the body that was set for it.
        TestServer.joinTasks();
        server.body = "<html>";
        infoRequest(true);
        TestServer.joinTasks();
        infoRequest(false);
        // With useCache true, the bad second answer still yields the cached v9 list; false gives
        // the parse error.
        assertEquals("success more=true tags=[] v9; success more=true tags=[] v9; failed 200 "
                + ErrorCodes.PARSE_ERROR_CODE + " " + ErrorCodes.PARSE_ERROR_MESSAGE, heard());
        // Both cached requests still reach the server; only useCache false sends Cache-Control:
        // no-cache.
        assertTrue(server.requests.get(1).endsWith("cache=null"));
        assertTrue(server.requests.get(2).endsWith("cache=no-cache"));
    }
}
