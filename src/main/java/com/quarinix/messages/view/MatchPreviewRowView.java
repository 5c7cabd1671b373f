/*
 * Shows one match as a preview row with a circular profile image, a name and an optional "time
 * ago" label, all filled from a MessageRowItem in setData. The view inflates its layout and lets
 * ButterKnife bind it when it is built, and the generated binding routes clicks on the profile
 * image to onClickViewProfile. setData keeps the item's match id, and a later click uses it to
 * open the match's profile. Child views are looked up once and then reused through
 * findCachedViewById.
 */
package com.quarinix.messages.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.push.ResourceIds;
import lib.app.image.ProfileImageTransformation;
import app.messages.model.MessageRowItem;
import app.ui.base.DataView;
import app.util.DateFormatter;
import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.quarinix.profileMatch.view.MatchProfileActivity;

import java.util.HashMap;

import org.joda.time.DateTime;

public final class MatchPreviewRowView extends FrameLayout implements DataView<MessageRowItem> {
    /**
     * Set by setData or setMatchId and read by onClickViewProfile; while it is null a profile
     * click does nothing.
     */
    public String matchId;
    /**
     * Created on first use by findCachedViewById; maps a view id to the child view found for it.
     */
    public HashMap viewCache;
    /**
     * Filled by the generated binding from the message_img_size dimension.
     */
    public int profileImgSize;

    public MatchPreviewRowView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // Bits 2 and 4 of the mask replace the attribute set and the style with their defaults.
        super(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        // The layout must be inflated before binding, because the binding looks up
        // profileImgPreview among the children and throws if it is absent.
        FrameLayout.inflate(context, R.layout.row_view_match_preview, this);
        ButterKnife.bind((Object) this, (View) this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and is
        // only as tall as its content.
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        -1,
                        -2));
    }

    @Override
    public void reset() {
    }

    @Override
    public void setData(MessageRowItem messageRowItem) {
        // A null item returns at once and leaves whatever the row showed before.
        if (messageRowItem == null) {
            return;
        }
        String id = messageRowItem.matchId;
        this.matchId = id;
        String imageUrl = messageRowItem.imageUrl;
        String name = messageRowItem.name;
        Context context = getContext();
        int size = -1;
        if (!(context == null)) {
            Resources resources = context.getResources();
            float f = resources.getDisplayMetrics().density;
            // 150dp converted to pixels
            size = (int) ((150 * f) + 0.5f);
        }
        // Without a URL no request is made, so the image view keeps its earlier bitmap.
        if (imageUrl != null) {
            RequestCreator request = Picasso.get().load(imageUrl);
            request.resize(size, size);
            ProfileImageTransformation transformation = new ProfileImageTransformation();
            request.transform(transformation);
            request.into((ImageView) findCachedViewById(ResourceIds.profileImgPreview), null);
        }
        TextView textView = (TextView) findCachedViewById(ResourceIds.namePreview);
        textView.setText(name);
        ImageView imageView = (ImageView) findCachedViewById(ResourceIds.profileImgPreview);
        // The last argument marks which optional arguments keep their defaults.
        ViewExtensions.setRoundedBackground(imageView, -1, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 62);
        final DateTime dateTime = messageRowItem.timestamp;
        if (dateTime != null) {
            final TextView timestamp = (TextView) findCachedViewById(ResourceIds.timestamp);
            final DateFormatter instance = DateFormatter.INSTANCE;
            // A new DateTime is the current moment; timeAgo receives it together with the message
            // time and the resources it needs for the label.
            final DateTime dateTime2 = new DateTime();
            final Resources resources2 = this.getResources();
            timestamp.setText(instance.timeAgo(dateTime2, dateTime, resources2));
        }
    }

    public final String getMatchId() {
        return this.matchId;
    }

    public final void setMatchId(String str) {
        this.matchId = str;
    }

    /**
     * Runs when the profile image is clicked; the id is sent under the "matched_user_id" extra.
     */
    public final void onClickViewProfile() {
        String id = this.matchId;
        if (!(id == null)) {
            Intent intent = new Intent(getContext(), MatchProfileActivity.class);
            intent.putExtra("matched_user_id", id);
            Context context = getContext();
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * The first lookup of an id uses findViewById and stores the result, and later calls return
     * the stored view without searching again. An id that resolves to null is stored as null, so
     * it is searched for again on every call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

}
