/*
 * Builds the whole screen from one ImageView, with no layout file, and has Picasso fill it from
 * the url extra. The loading drawable shows until the load ends, and the error drawable shows if
 * the load fails.
 */
package rk.techplus.theme.samsung.galaxytheme.galaxylauncher.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import rk.techplus.theme.samsung.galaxytheme.galaxylauncher.R;

/**
 * Shows the wallpaper whose URL comes in the "url" extra.
 */
public class DetailsImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);

        Picasso.with(this).load(getIntent().getStringExtra("url")).placeholder(R.drawable.loading).error(R.drawable.error).into(image);
    }
}
