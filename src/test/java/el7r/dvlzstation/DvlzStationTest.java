/*
 * Exercises the activity, both adapters, the image loading path and the font widgets under
 * Robolectric. A local HTTP server on port 8000 serves canned feeds and a tiny PNG. Background
 * work is waited on by polling, and each poll drains the main looper so AsyncTask results and
 * Handler posts reach the views.
 */
package el7r.dvlzstation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;
import android.app.Activity;
import com.sun.net.httpserver.HttpServer;
import el7r.dvlzstation.adapters.*;
import el7r.dvlzstation.widgets.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DvlzStationTest {
    /**
     * Two news entries: the first has a picture at the test server's PNG path, and the second has
     * only a title.
     */
    static final String NEWS = "{\"feed\":{\"entry\":[{\"title\":{\"$t\":\"One\"},"
            + "\"media$thumbnail\":{\"url\":\"http://localhost:8000/p.png\"}},{\"title\":{\"$t\":\"Two\"}}]}}";
    /**
     * The feed-level id and title must not yield videos; the first entry's title carries an
     * attribute, and the second entry's id is a bare path.
     */
    static final String VIDEOS = "<feed xmlns='http://www.w3.org/2005/Atom'><id>channel</id><title>Channel</title>"
            + "<entry><id>http://gdata.youtube.com/feeds/api/videos/abc123</id><title type='text'>First</title></entry>"
            + "<entry><id>videos/def456</id><title>Second</title></entry></feed>";
    Context context = RuntimeEnvironment.getApplication();
    HttpServer server;

    /** Serves the feeds at the settings' URLs, and a 3x2 PNG. */
    void serve() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 8000 is the one named in the picture URL inside NEWS.
        server = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Every path other than the PNG and /news.json gets the videos feed.
            byte[] body = path.equals("/p.png") ? png.toByteArray() : (path.equals("/news.json") ? NEWS : VIDEOS).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Not every test calls serve, so server can be null here.
        if (server != null)
            server.stop(0);
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round. On
     * timeout it returns quietly and leaves the caller's assertions to fail.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.video_item_title)).getText().toString();
    }

    static Bitmap picture(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.video_item_iv)).getDrawable()).getBitmap();
    }

    /**
     * Each call builds and sets up a fresh activity, which starts both feed tasks, then waits
     * until both lists have an adapter.
     */
    static ListAdapter[] start() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView news = activity.findViewById(R.id.news_list), videos = activity.findViewById(R.id.videos_list);
        await(() -> news.getAdapter() != null && videos.getAdapter() != null);
        return new ListAdapter[] {news.getAdapter(), videos.getAdapter()};
    }

    @Test
    public void startFillsBothListsFromTheFeedSettings() throws Exception {
        ListAdapter[] lists = start();
        // With no server running both fetches fail, so both adapters are built from empty bodies
        // and have no rows.
        assertEquals(0, lists[0].getCount() + lists[1].getCount());
        serve();
        // A second activity, now fed by the server; index 1 checks the second entry of each feed.
        lists = start();
        assertEquals("Two", title(lists[0].getView(1, null, null)));
        assertEquals("Second", title(lists[1].getView(1, null, null)));
    }

    @Test
    public void newsAdapterGivesRowsAndLoadsTheirPictures() throws Exception {
        serve();
        NewsAdapter news = new NewsAdapter(context, NEWS);
        assertEquals(2, news.getCount());
        assertEquals("{\"title\":{\"$t\":\"Two\"}}", news.getNewsItem(1));
        View recycled = news.getView(0, null, null);
        // Row 0's view is handed back as the recycled view for row 1, and its title must change to
        // Two.
        assertEquals("Two", title(news.getView(1, recycled, null)));
        // An entry with no title gives an empty title, even in a row that showed text before.
        assertEquals("", title(new NewsAdapter(context, "{\"feed\":{\"entry\":[{}]}}").getView(0, recycled, null)));
        View row = news.getView(0, null, null);
        // Row 0 has a picture URL, so its image becomes the 3-pixel-wide PNG once the download is
        // posted.
        await(() -> picture(row).getWidth() == 3);
        // The recycled view was asked for the PNG as row 0 and then reused for rows without it, so
        // the late download must not land there.
        assertNotEquals(3, picture(recycled).getWidth());
        // Text that isn't JSON gives an empty adapter rather than an exception.
        assertEquals(0, new NewsAdapter(context, "not a feed").getCount());
    }

    @Test
    public void youtubeAdapterGivesARowPerEntry() {
        YoutubeAdapter videos = new YoutubeAdapter(context, VIDEOS);
        assertEquals("Second", title(videos.getView(1, null, null)));
        List<YoutubeXMLParser.YoutubeVideo> list = videos.getVideosList();
        assertEquals(2, list.size());
        assertEquals("http://gdata.youtube.com/feeds/api/videos/abc123", list.get(0).id);
        assertEquals("First", list.get(0).title);
        // The unclosed entry makes parsing fail; the adapter then has no rows and a null video
        // list.
        YoutubeAdapter malformed = new YoutubeAdapter(context, "<feed><entry></feed>");
        assertEquals(0, malformed.getCount());
        assertNull(malformed.getVideosList());
    }

    @Test
    public void fontWidgetsShowTheAppFont() {
        // assertSame shows the typeface is the one instance FontsCache hands out, in code-built
        // and inflated widgets alike.
        assertSame(FontsCache.getFont(context), new DvlzButton(context).getTypeface());
        View row = LayoutInflater.from(context).inflate(R.layout.video_view, null);
        assertSame(FontsCache.getFont(context), ((TextView) row.findViewById(R.id.video_item_title)).getTypeface());
    }
}
