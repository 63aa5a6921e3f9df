package com.meltavex.mobile.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Another user's albums, opened as the profile's album entry opens them: the list shows each album
 * the server answers once (one request for page 1), and an album's row opens its photos page,
 * which lists the album's photos.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPagesTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        Variables.user_id = 0;
        if (server != null) {
            server.stop();
        }
    }

    private static String album(long id, String title, int size) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"size\":" + size + ",\"user_id\":7,\"visible\":99,"
                + "\"large_img\":\"http://img.test/" + id + ".jpg\",\"upload_time\":0}";
    }

    private static String photo(long id) {
        return "{\"id\":" + id + ",\"user_id\":7,\"album_id\":31,\"img_head\":\"http://img.test/h" + id
                + ".jpg\",\"img_main\":\"http://img.test/m" + id + ".jpg\",\"img_large\":\"http://img.test/l" + id + ".jpg\"}";
    }

    private static int rows(ListAdapter adapter) {
        return (adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter)
                .getCount();
    }

    @Test
    public void albumListShowsEachAlbumOnceAndARowListsItsPhotos() throws Exception {
        Variables.user_id = 42L;
        server = new LoginTestServer().signIn()
                .reply("/api/photos/getAlbumList", "{\"count\":2,\"album_list\":[" + album(31, "Trip", 3) + ","
                        + album(32, "Home", 2) + "]}")
                // the photos page asks for the first page and the album's info in one batch
                .reply("/api/batch/run", "[" + JSONObject.quote("{\"count\":3,\"album_id\":31,\"photo_list\":["
                        + photo(1) + "," + photo(2) + "," + photo(3) + "]}") + ","
                        + JSONObject.quote("{\"title\":\"Trip\",\"user_id\":7,\"like\":{\"gid\":\"album_31\",\"like_count\":0}}") + "]");

        ProfileAlbumFragmentV2.show(RuntimeEnvironment.getApplication(), 7L);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final ListView list = (ListView) host.findViewById(R.id.profile_album_list_view);
        assertTrue(LoginTestServer.await(() -> rows(list.getAdapter()) == 2));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows(list.getAdapter()));
        assertEquals(1, java.util.Collections.frequency(server.paths, "/api/photos/getAlbumList"));

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        PhotosNew photos = LoginTestServer.openStarted(PhotosNew.class);
        final GridView grid = (GridView) photos.findViewById(R.id.photos_gridview);
        assertTrue(LoginTestServer.await(() -> grid.getAdapter() != null && rows(grid.getAdapter()) == 3));
    }

    /**
     * An album of the profile's album tab, made from the server's item as the tab makes it (the
     * factory's album parser, then the event the wrapper builds for it): its title counts the
     * album's photos.
     */
    @Test
    public void profileAlbumTitleCountsTheAlbumsPhotos() throws Exception {
        Variables.user_id = 42L;
        server = new LoginTestServer().signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesktopActivity.class);
        intent.putExtra("autoLogin", false);
        Robolectric.buildActivity(DesktopActivity.class, intent).setup();
        NewsfeedItem item = NewsfeedFactory.parseProfileAlbum((JsonObject) JsonParser.parse(album(31, "Trip", 3)));
        NewsfeedEvent event = NewsfeedEventWrapper.getInstance().buildEvent(item, null);
        assertTrue(event.getTitleText().toString(), event.getTitleText().toString().startsWith("Trip(3"));
    }

    /**
     * The profile's photo tab, opened in the app's page host: a photo whose large rendition has
     * another shape than its original gets a cell as tall as the large rendition's shape gives.
     */
    @Test
    public void photoTabCellTakesTheLargeRenditionsShape() throws Exception {
        Variables.user_id = 42L;
        server = new LoginTestServer().signIn().reply("/api/photos/getRecentlyPhotos", "{\"count\":1,\"offset\":1,"
                + "\"has_more\":false,\"photo_list\":[" + photo(1).replace("}", ",\"img_large_width\":600,"
                + "\"img_large_height\":400,\"img_origin_width\":1200,\"img_origin_height\":1600}") + "]}");

        TerminalIAcitvity.show(RuntimeEnvironment.getApplication(), ProfileSubPhotoFragment.class, null);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final ProfileSubPhotoFragment tab = (ProfileSubPhotoFragment) host.getTopFragment();
        assertTrue(server.paths.toString(), LoginTestServer.await(() -> tab.photoAdapter.getCount() == 1));
        ViewGroup.LayoutParams cell = ((ProfileSubPhotoAdapter.ContentHolder) tab.photoAdapter
                .getView(0, null, tab.listView).getTag()).photoView.getLayoutParams();
        assertTrue(cell.width > 0);
        assertEquals(Math.min(628, cell.width * 400 / 600), cell.height);
    }
}
