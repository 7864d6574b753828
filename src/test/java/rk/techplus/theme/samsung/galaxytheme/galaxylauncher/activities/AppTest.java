/*
 * Drives the app under Robolectric: it builds MainActivity, DetailsImage and Privew_Theme, then
 * moves the main looper's clock forward to reach timed events. Those events are the preview
 * interstitial at 30 s and the notification at 40 s, and the results are read back through
 * shadows. Interstitials come from AdNetwork as dialogs, so ShadowDialog finds them, and banners
 * are TextViews reading "Ad". The notification tests start GetAppServer on the port of the baseURL
 * string, so its listing decides the title.
 */
package rk.techplus.theme.samsung.galaxytheme.galaxylauncher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import getapp.GetAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rk.techplus.theme.samsung.galaxytheme.galaxylauncher.R;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Listings begin with this package. GetAppServer skips a line equal to the posted package
     * field, so with this app asking, only a later line can be named.
     */
    private static final String THIS_APP = "rk.techplus.theme.samsung.galaxytheme.galaxylauncher";

    @Test
    public void gridHolds33WallpapersAndATapOpensThatOneWithAnInterstitial() {
        // setup() runs create, start, resume and visible, so the grid has laid-out children that
        // can be clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(33, grid.getAdapter().getItemCount());

        // The expected url is looked up through the child's adapter position, so the check holds
        // whichever item child 1 shows.
        View item = grid.getChildAt(1);
        item.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsImage.class.getName(), started.getComponent().getClassName());
        assertEquals(MainActivity.URLs.get(grid.getChildAdapterPosition(item)), started.getStringExtra("url"));
        // The tap must show an interstitial as well as start DetailsImage.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailsShowsTheImageOfItsUrl() throws InterruptedException {
        // A file URI relative to the working directory, so the run must start from the module
        // root.
        String url = Uri.fromFile(new File("src/main/res/drawable/preview1.png")).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsImage.class).putExtra("url", url);
        DetailsImage activity = Robolectric.buildActivity(DetailsImage.class, intent).setup().get();
        ImageView image = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Picasso decodes off the main thread, so the looper is pumped until the placeholder is
        // replaced.
        waitUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.loading);
        // -1 means the drawable was not made from a resource id. So neither the loading nor the
        // error drawable is showing, and the image came from the file.
        assertEquals(-1, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bannerSitsInAdViewOnBothScreens() {
        // On both screens the banner must be the first child of the adView container.
        for (Class<? extends Activity> screen : new Class[] {MainActivity.class, Privew_Theme.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ViewGroup adView = activity.findViewById(R.id.adView);
            assertEquals("Ad", ((TextView) adView.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void noNetBannerShowsWhileOfflineAndGoesWhenOnline() {
        // Stops after create() so the active network can be cleared before start and resume run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ConnectivityManager connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that the same connection can be restored below.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.start().resume().visible();
        assertEquals(1, noNetBanners(controller.get()));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Ten seconds of looper time cover at least one of NoNet's 5 s re-checks, and that
        // re-check removes the banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, noNetBanners(controller.get()));
    }

    @Test
    public void previewPagesThroughItsImagesAndShowsAnInterstitialAt30s() {
        // A preview screen destroyed at once must show no dialog even after 30 s, so its timer
        // must not outlive the activity.
        Robolectric.buildActivity(Privew_Theme.class).setup().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(ShadowDialog.getLatestDialog());

        Privew_Theme activity = Robolectric.buildActivity(Privew_Theme.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.image);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last page, index 2 of 3.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());

        // Paging alone shows no dialog; only the 30 s delay does.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNothingAnsweringTheNotificationReadsGetMore() {
        // A MainActivity destroyed at once must post no notification. With no server started, the
        // request fails, and a live activity still posts "Get More!".
        assertNull(notificationTitleAt40s(Robolectric.buildActivity(MainActivity.class).setup().destroy().get()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Get More!", notificationTitleAt40s(activity));
    }

    @Test
    public void aReplyNamingAnotherAppGivesGetMoreApps() throws Exception {
        // The server names other.studio.app, the first line that differs from the posted package.
        assertEquals("Get More Apps...", notificationTitleWithServerListing(THIS_APP + "\nother.studio.app\n"));
    }

    @Test
    public void aReplyWithoutAnotherAppGivesGetMore() throws Exception {
        // The only line is this app, so the server replies {} and the title falls back.
        assertEquals("Get More!", notificationTitleWithServerListing(THIS_APP + "\n"));
    }

    /**
     * Writes the listing to a temp file and serves it on the baseURL port, then reads the
     * notification from a new MainActivity. The finally block stops the server even when the
     * activity or a wait throws.
     */
    private static String notificationTitleWithServerListing(String apps) throws Exception {
        Path list = Files.createTempFile("apps", ".txt");
        Files.writeString(list, apps);
        // The port must be written in baseURL, since Uri.getPort gives -1 when there is none.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.baseURL)).getPort();
        HttpServer server = GetAppServer.start(port, list);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The reply arrives on another thread and is posted to the main looper. So this pumps
            // until the object field is set, before the 40 s clock starts.
            waitUntil(() -> activity.object != null);
            return notificationTitleAt40s(activity);
        } finally {
            server.stop(0);
        }
    }

    /** Runs the main looper for up to 5 s, real and its own time alike, until done holds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms make the 5 s bound. The real sleep lets network and image threads
        // progress, and idleFor then runs whatever they posted.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static String notificationTitleAt40s(MainActivity activity) {
        // Every task scheduled within these 40 s runs, the notification among them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification must use id 101; under any other id this reads as no notification.
        Notification notification = shadowOf(manager).getNotification(101);
        // Null when nothing was posted, which the destroyed-activity case expects.
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static int noNetBanners(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window by text, so the count finds the offline banner wherever it was
        // added. It also shows whether the banner was added twice.
        activity.getWindow().getDecorView().findViewsWithText(found, "No Internet Connection", View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }
}
