/*
 * Shows a swipeable pager of images supplied by ImageAdapter, loads a banner ad into the adView
 * layout, and shows an interstitial 30 seconds after creation. Its handler's pending callbacks are
 * cleared in onDestroy.
 */
package rk.techplus.theme.samsung.galaxytheme.galaxylauncher.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import rk.techplus.theme.samsung.galaxytheme.galaxylauncher.R;
import rk.techplus.theme.samsung.galaxytheme.galaxylauncher.other.ImageAdapter;

public class Privew_Theme extends AppCompatActivity {

    public Ads ads;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privew__theme);

        ads = new Ads(this, true, true);

        RelativeLayout adView = findViewById(R.id.adView);
        ads.loadBanner(adView);

        ViewPager images = findViewById(R.id.image);
        ImageAdapter imageAdapter = new ImageAdapter(this);
        images.setAdapter(imageAdapter);

        // Shows the interstitial once, 30000 ms (30 s) after onCreate, unless destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ads.showInterstitial();
            }
        }, 30000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token clears every runnable this handler holds, so the delayed interstitial
        // cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
