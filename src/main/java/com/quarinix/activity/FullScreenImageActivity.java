/*
 * Shows one image full screen, loaded from the URL in the launch intent and optionally transformed
 * by ProfileImageTransformation. Companion.launch builds that intent and starts the activity with
 * a shared-element scene transition from the tapped view. The view binding calls onClickDismiss
 * when the image or its container is tapped, finishing through the reverse transition.
 */
package com.quarinix.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.push.ResourceIds;
import lib.app.image.ProfileImageTransformation;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import butterknife.ButterKnife;

import com.quarinix.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * An activity which is launched for expanded image viewing.
 */
public final class FullScreenImageActivity extends AppCompatActivity {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Lazily created map from view id to view, used only by findCachedView.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_full_screen_image);
        ButterKnife.bind((Activity) this);
        this.getWindow().addFlags(67108864);
        // The circular crop applies by default when the extra is absent; a missing image_url
        // leaves the screen without an image.
        boolean circular = this.getIntent().getBooleanExtra("circular", true);
        String imageUrl = this.getIntent().getStringExtra("image_url");
        if (imageUrl != null) {
            RequestCreator request = Picasso.get().load(imageUrl);
            if (circular) {
                request.transform(new ProfileImageTransformation());
            }

            View view = this.findCachedView(ResourceIds.fullScreenImage);
            ImageView imageView = (ImageView) view;
            request.into(imageView, null);

        }
    }

    public final void onClickDismiss() {
        this.supportFinishAfterTransition();
    }

    /**
     * Finds a view once and then serves it from the cache. A null result is stored but reads back
     * as a miss, so absent views are searched again on each call.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * 动画效果的实现
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Throws for a null view; a null context or URL makes it return without launching. The
         * tapped view becomes the shared element under the name full_screen_image.
         */
        public final void launch(View view, Activity context, String imageUrl, boolean circular) {
            if (view == null) {
                Intrinsics.checkNotNullParameter(view, "view");
                throw null;
            } else {
                if (context != null && imageUrl != null) {
                    Intent intent = new Intent(context, FullScreenImageActivity.class);
                    intent.putExtra("image_url", imageUrl);
                    intent.putExtra("circular", circular);
                    int sdkVersion = Build.VERSION.SDK_INT;
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(context, view, "full_screen_image");
                    context.startActivity(intent, options.toBundle());
                }

            }
        }

    }

}
