/*
 * Shows a two-column staggered grid of wallpaper images from a fixed list of web addresses, opens
 * a detail screen for a tapped image, and then shows an interstitial. On creation it also loads a
 * banner, posts a request to a server, and schedules a notification for 40 seconds later. The
 * notification flag starts false and only the server response can set it true; sendNotification
 * reads it to pick the notification text. URLs is a static list that the adapter and the click
 * handler both index into, so it is filled and shuffled before the adapter is attached. While the
 * activity is started, a connectivity monitor shows a banner when the network is gone.
 */
package rk.techplus.theme.samsung.galaxytheme.galaxylauncher.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.widget.ANImageView;
import com.keiferstone.nonet.NoNet;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import rk.techplus.theme.samsung.galaxytheme.galaxylauncher.R;

public class MainActivity extends AppCompatActivity {
    /**
     * Holds the latest JSON response from requestAd; it is assigned before parsing, so it is set
     * even when parsing then fails.
     */
    JSONObject object;
    private ProgressBar mImagesProgress;

    public Ads ads;
    LinearLayout errorLayout;
    TextView retry;
    /**
     * Package string read from the response's "banner" object; it keeps its old value when parsing
     * fails.
     */
    String appLink;

    /**
     * Reset to false in onCreate before the request goes out. Only a response containing a
     * "banner" object with a "package" string sets it to true.
     */
    boolean notification;

    ANImageView fgImage;
    /**
     * Adapter position of the most recently tapped grid item, written by the click handler just
     * before it reads URLs.
     */
    int pos;
    /**
     * Static, so every instance of this activity and any other class read the same list; each
     * onCreate points it at a new list.
     */
    public static ArrayList<String> URLs;
    RecyclerView recyclerView;
    ImageViewAdapter imageViewAdapter;
    /**
     * The same id is used to create the channel on API 26+ and to tag both notification variants,
     * so they share one channel.
     */
    String CHANNEL_ID = "my_channel_01";

    CharSequence name;
    int importance = NotificationManager.IMPORTANCE_HIGH;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the delayed runnable runs there.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Setting the navigation bar colour needs API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Made on every onCreate, so the grid's click handler uses this activity's instance.
        ads = new Ads(this, false, true);

        RelativeLayout adView = findViewById(R.id.adView);
        ads.loadBanner(adView);

        notification = false;
        // The request is asynchronous, so its callback may arrive before or after the 40-second
        // timer fires; until then the flag stays false.
        requestAd();
        // Fires once, 40000 ms (40 s) after creation, whether or not the request has finished,
        // unless the activity is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendNotification();
            }
        }, 40000);


        // A fresh list on each creation keeps a recreated activity from adding the same addresses
        // to the shared list a second time.
        URLs = new ArrayList<>();
        URLs.clear();
        fetchData();

        // The shuffle runs before the adapter exists, so the grid order and the positions the
        // click handler reads come from the same shuffled list. With the current fetchData the
        // logged size is 33.
        Collections.shuffle(URLs);
        Log.e("URLs size", String.valueOf(URLs.size()));

        recyclerView = findViewById(R.id.recyclerView);
        imageViewAdapter = new ImageViewAdapter(this);
        // Two vertical columns; staggered placement lets items of different heights pack without
        // aligned rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageViewAdapter);

    }

    private void requestAd() {

        // The endpoint is the baseURL string resource with "getapp" appended directly, so the
        // resource must supply any separator. The package name is sent as a form body parameter.
        AndroidNetworking.post(getString(R.string.baseURL) + "getapp")
                .addBodyParameter("package", "rk.techplus.theme.samsung.galaxytheme.galaxylauncher")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        object = response;
                        try {

                            // getJSONObject and getString throw JSONException when a key is
                            // missing or has the wrong type. Example: {"banner":{"package":"x"}}
                            // sets appLink to "x" and the flag to true, while {} leaves the flag
                            // false.
                            JSONObject banner = object.getJSONObject("banner");
                            Log.e("JSON", banner.toString());
                            appLink = banner.getString("package");
                            Log.e("appLink", appLink);
                            notification = true;

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("JSON Exception", e.toString());
                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or server error the flag stays false, so the notification
                        // uses the fallback text.
                        Log.e("error", anError.toString());

                    }
                });
    }

    /**
     * Caches the ivImage view once per inflated item, so binding does not search the view tree
     * again.
     */
    public class GridHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public GridHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
        }

    }

    public class ImageViewAdapter extends RecyclerView.Adapter<GridHolder> {
        Context context;
        View rootView;

        public ImageViewAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item is inflated against the parent, with attachToRoot false, so its layout
            // params come from the RecyclerView and the RecyclerView attaches it itself.
            View rootView = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_image, parent, false);
            // The listener is set once per created view, not per bind, so the position is looked
            // up at click time because recycled views move between positions.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    pos = recyclerView.getChildAdapterPosition(v);
                    Intent intent = new Intent(MainActivity.this, DetailsImage.class);
                    // The tapped item's address is passed to DetailsImage under the "url" extra.
                    intent.putExtra("url", URLs.get(pos));
                    startActivity(intent);
                    Log.e("POsition", pos + "==" + extras.toString());

                    // The interstitial is requested after the detail activity has been started.
                    ads.showInterstitial();
                }
            });

            return new GridHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull final GridHolder holder, int position) {
            holder.imageView.requestLayout();

            // Picasso shows the loading drawable while fetching and the error drawable on failure,
            // and then runs the callback.
            Picasso.with(context).load(URLs.get(position)).placeholder(R.drawable.loading).error(R.drawable.error).into(holder.imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // The scale type changes only on success. Holders are recycled, so a view that
                    // once loaded keeps FIT_XY for later placeholders.
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                }

                @Override
                public void onError() {
                    holder.imageView.setImageResource(R.drawable.error);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, 33 entries after fetchData.
            return URLs.size();
        }
    }

    private void moreAppsFromStore() {
        // Opens the playStoreLink resource with ACTION_VIEW, so the system picks which app handles
        // it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playStoreLink))));
    }


    /**
     * Appends 33 fixed addresses without clearing the list first, so a second call on the same
     * list would duplicate every entry.
     */
    public void fetchData() {
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/09/galaxy-a90-5g-wallpaper-droidviews-01.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/09/galaxy-a90-5g-wallpaper-droidviews-05.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/09/galaxy-a90-5g-wallpaper-droidviews-04.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/09/galaxy-a90-5g-wallpaper-droidviews-03.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/09/galaxy-a90-5g-wallpaper-droidviews-06.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/09/galaxy-a90-5g-wallpaper-droidviews-07.jpg");

        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/07/galaxy-m40-wallpaper-01.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/07/galaxy-m40-wallpaper-05.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/07/galaxy-m40-wallpaper-03.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/07/galaxy-m40-wallpaper-04.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/07/galaxy-m40-wallpaper-06.jpg");

        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/06/galaxy-a60-wallpapers-01.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/06/galaxy-a60-wallpapers-02.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/06/galaxy-a60-wallpapers-03.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/06/galaxy-a60-wallpapers-04.jpg");

        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/05/galaxy-a8-wallpaper-droidviews-01.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/05/galaxy-a8-wallpaper-droidviews-02.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/05/galaxy-a8-wallpaper-droidviews-03.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/05/galaxy-a8-wallpaper-droidviews-04.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/05/galaxy-a8-wallpaper-droidviews-06.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/05/galaxy-a8-wallpaper-droidviews-07.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/05/galaxy-a8-wallpaper-droidviews-08.jpg");

        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/05/Samsung-Galaxy-A70-Wall-DroidViews.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/05/galaxy-a70-wallpaper-droidviews-02.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/05/galaxy-a70-wallpaper-droidviews-05.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/05/galaxy-a70-wallpaper-droidviews-08.jpg");

        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/04/galaxy-a40-wallpaper-droidviews-09.jpg");

        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/03/galaxy-m10-wallpaper-droidviews-02.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/03/galaxy-m10-wallpaper-droidviews-01.jpg");

        URLs.add("https://www.droidviews.com/wp-content/uploads/2018/05/galaxy-a6-2018-wall-droidviews_09.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2018/05/galaxy-a6-2018-wall-droidviews_08.jpg");

        URLs.add("https://www.droidviews.com/wp-content/uploads/2017/03/samsung_galaxy_s8_qhd_droidviews_05.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2017/03/samsung_galaxy_s8_qhd_droidviews_14.jpg");


    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Polls connectivity and shows the given banner while offline. It starts in each onStart
        // and stops in onStop, so it runs only while the activity is started.
        NoNet.monitor(this)
                .banner("No Internet Connection")
                .poll()
                .start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NoNet.stopMonitoring();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message on this handler, which includes the
        // pending notification runnable.
        handler.removeCallbacksAndMessages(null);
    }

    // Text depends on whether the server response was received in time.
    public void sendNotification() {
        // Both branches build the same notification on the same channel; only the title and text
        // differ.
        if (notification == true) {

            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
            // Request code 0 and flags 0, with the same store-page intent in both branches.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);


            name = getString(R.string.channel_name);
            // The channel object exists only on API 26+ and is used only under the same version
            // check, so it stays null on older versions without being dereferenced.
            NotificationChannel mChannel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            }

            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Get More Apps...")
                    .setContentText("Try More New Launcher from our studio")
                    .setContentIntent(pendingIntent)
                    .setChannelId(CHANNEL_ID)
                    .build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(mChannel);
            }
            // Both branches post with id 101, so a later notification replaces an earlier one
            // instead of stacking.
            notificationManager.notify(101, notification);
        } else {
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);


            name = getString(R.string.channel_name);
            NotificationChannel mChannel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            }


            // Fallback text, used when no response had set the flag by the time the 40-second
            // timer fired.
            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Get More!")
                    .setContentText("Try More Exciting Apps")
                    .setContentIntent(pendingIntent)
                    .setChannelId(CHANNEL_ID)
                    .build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(mChannel);
            }
            notificationManager.notify(101, notification);
        }


    }
}
