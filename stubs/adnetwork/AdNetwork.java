/*
 * Stand-in for the ad network that activities.Ads calls, a service that is not rebuilt here:
 * the banner is a plain view labelled "Ad", the interstitial a plain dialog that the user closes.
 */
package adnetwork;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdNetwork {

    public static void showBanner(ViewGroup container) {
        TextView banner = new TextView(container.getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setPadding(0, 24, 0, 24);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static Dialog interstitial(Context context, boolean cancelable) {
        return new AlertDialog.Builder(context)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .setCancelable(cancelable)
                .create();
    }
}
