/*
 * Replacement for NoNet, which no registry here serves: the members that the app calls. A monitor
 * checks the connection with ConnectivityManager, shows a banner with its text over the activity
 * while offline and removes it when the connection is back; poll() re-checks every few seconds.
 */
package com.keiferstone.nonet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class NoNet {
    /**
     * Fixed at 5 s whether online or not, while the library polls at separately configurable
     * connected and disconnected frequencies.
     */
    private static final long POLL_INTERVAL_MS = 5000;
    private static Monitor current;

    public static Monitor monitor(Context context) {
        return new Monitor(context);
    }

    public static void stopMonitoring() {
        if (current != null) {
            current.handler.removeCallbacks(current);
            current.hideBanner();
            current = null;
        }
    }

    public static final class Monitor implements Runnable {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String bannerText;
        private boolean poll;
        private TextView banner;

        Monitor(Context context) {
            this.context = context;
        }

        public Monitor banner(String text) {
            bannerText = text;
            return this;
        }

        public Monitor poll() {
            poll = true;
            return this;
        }

        public void start() {
            stopMonitoring();
            current = this;
            run();
        }

        @Override
        public void run() {
            // Online here means only that ConnectivityManager reports a connected network, whereas
            // the library also checks that an endpoint answers.
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                hideBanner();
            } else if (banner == null && bannerText != null && context instanceof Activity) {
                banner = new TextView(context);
                banner.setText(bannerText);
                banner.setGravity(Gravity.CENTER);
                banner.setPadding(0, 16, 0, 16);
                banner.setBackgroundColor(Color.rgb(0xB7, 0x1C, 0x1C));
                banner.setTextColor(Color.WHITE);
                ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
                content.addView(banner, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
            if (poll) {
                handler.postDelayed(this, POLL_INTERVAL_MS);
            }
        }

        private void hideBanner() {
            if (banner != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
                banner = null;
            }
        }
    }
}
