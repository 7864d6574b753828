/*
 * Wraps the ad network's two calls. The banner is placed at once. A single interstitial dialog is
 * built either in the constructor or on the first show, and that same dialog is then reused for
 * every later show.
 */
package rk.techplus.theme.samsung.galaxytheme.galaxylauncher.activities;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import adnetwork.AdNetwork;

/**
 * A screen's ads: a banner in the container it is given, and an interstitial shown on request.
 */
public class Ads {
    private final Context context;
    private final boolean interstitialCancelable;
    /**
     * Null until it is first loaded. Once set it is never replaced, so repeated showInterstitial
     * calls show the same dialog.
     */
    private Dialog interstitial;

    /**
     * @param preloadInterstitial    load the interstitial now, so that it is ready when shown;
     *                               otherwise it is loaded when first shown
     * @param interstitialCancelable the interstitial may also be closed with the back key
     */
    public Ads(Context context, boolean preloadInterstitial, boolean interstitialCancelable) {
        this.context = context;
        this.interstitialCancelable = interstitialCancelable;
        if (preloadInterstitial) {
            loadInterstitial();
        }
    }

    public void loadBanner(RelativeLayout adView) {
        AdNetwork.showBanner(adView);
    }

    public void showInterstitial() {
        if (interstitial == null) {
            loadInterstitial();
        }
        // Never null here, because loadInterstitial has just run if the field was still null.
        interstitial.show();
    }

    private void loadInterstitial() {
        interstitial = AdNetwork.interstitial(context, interstitialCancelable);
    }
}
