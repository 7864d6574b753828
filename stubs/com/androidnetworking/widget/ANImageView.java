/* Part of the replacement for Fast Android Networking (see AndroidNetworking): an ImageView. */
package com.androidnetworking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A bare ImageView here, without the library's setImageUrl loading.
 */
public class ANImageView extends ImageView {

    public ANImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
