/*
 * Starts the app the way a launcher would: it asks the package manager for the launch intent and
 * builds MainActivity with it. It waits for the getapp reply as the tests do. Then it prints the
 * launched class, the wallpaper count and the notification title after 40 s of looper time.
 */
package rk.techplus.theme.samsung.galaxytheme.galaxylauncher.activities;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rk.techplus.theme.samsung.galaxytheme.galaxylauncher.R;

/**
 * The app's start in its host: the launcher activity under Robolectric, run by the README's start
 * command (not a test; the test run leaves it out). Prints the grid and the notification at 40 s.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMainActivity {

    @Test
    public void launch() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and launch.getComponent() below
        // would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Waits up to 5 s for the reply. If none comes the run still goes on, and the title then
        // takes the no-answer outcome.
        AppTest.waitUntil(() -> activity.object != null);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        System.out.println("Started " + launch.getComponent().getClassName() + ": "
                + grid.getAdapter().getItemCount() + " wallpapers; notification at 40 s: "
                + AppTest.notificationTitleAt40s(activity));
    }
}
