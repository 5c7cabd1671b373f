/*
 * Renders one chat message row: a received message gets the other person's profile image and a
 * light bubble at the start, and a sent message gets a violet bubble at the end. Any GIF, in
 * either direction, goes into a GIPHY media view that is aligned the same way and toggles between
 * play and pause when tapped. The layout is inflated and bound when the row is built, and the
 * binding supplies the image size, the bubble radius and the click handlers. reset hides every
 * part and clears the text and the GIF, so setData only has to show the parts the item has. Child
 * views are cached by id in findCachedViewById.
 */
package com.quarinix.messages.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.push.ResourceIds;
import app.gender.MessageDirection;
import lib.app.image.ProfileImageTransformation;
import app.messages.model.MessageRowItem;
import app.ui.base.DataView;
import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.giphy.sdk.ui.views.GPHActions;
import com.giphy.sdk.ui.views.GPHMediaActionsView;
import com.giphy.sdk.ui.views.GPHMediaView;
import com.quarinix.R;
import com.quarinix.profileMatch.view.MatchProfileActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;

import androidx.core.content.ContextCompat;

public final class MessageRowView extends FrameLayout implements DataView<MessageRowItem> {
    public String matchId;
    /**
     * Tracks the GIF state that onClickGifView toggles; setData sets it to false because a newly
     * shown GIF has not been started by a tap.
     */
    public boolean gifPlaying;
    public HashMap viewCache;
    /**
     * Bubble radius in pixels, filled by the binding from max_chat_radius and passed into
     * setRoundedBackground.
     */
    public float maxChatRadius;
    /**
     * Pixel size for the profile image resize, filled by the binding from message_img_size.
     */
    public int profileImgSize;

    public MessageRowView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // Bits 2 and 4 of the mask replace the attribute set and the style with their defaults.
        super(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        FrameLayout.inflate(context, R.layout.row_view_message, this);
        ButterKnife.bind((Object) this, (View) this);
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
    }

    @Override
    public void reset() {
        // Hides and clears every part so that a reused row shows nothing from its previous message
        // until setData shows the parts again.
        GPHMediaView gPHMediaView = (GPHMediaView) findCachedViewById(ResourceIds.gifView);
        ViewExtensions.hide(gPHMediaView);
        ((GPHMediaView) findCachedViewById(ResourceIds.gifView)).setMedia(null, null, null);
        TextView textView = (TextView) findCachedViewById(ResourceIds.otherPersonMessageTv);
        textView.setText("");
        TextView textView2 = (TextView) findCachedViewById(ResourceIds.currentUserMessageTv);
        textView2.setText("");
        TextView textView3 = (TextView) findCachedViewById(ResourceIds.otherPersonMessageTv);
        ViewExtensions.hide(textView3);
        TextView textView4 = (TextView) findCachedViewById(ResourceIds.currentUserMessageTv);
        ViewExtensions.hide(textView4);
        ImageView imageView = (ImageView) findCachedViewById(ResourceIds.otherPersonProfileImg);
        ViewExtensions.hide(imageView);
        TextView textView5 = (TextView) findCachedViewById(ResourceIds.otherPersonMsgTimestamp);
        ViewExtensions.hide(textView5);
        TextView textView6 = (TextView) findCachedViewById(ResourceIds.currentUserMsgTimestamp);
        ViewExtensions.hide(textView6);
    }

    @Override
    public void setData(MessageRowItem messageRowItem) {
        if (messageRowItem == null) {
            return;
        }
        this.gifPlaying = false;
        this.matchId = messageRowItem.matchId;
        // Received content sits at the start of the row, sent content at the end.
        float f = messageRowItem.direction == MessageDirection.RECEIVED ? 0.0f : 1.0f;
        if (messageRowItem.direction == MessageDirection.RECEIVED) {
            String imageUrl = messageRowItem.imageUrl;
            if (imageUrl != null) {
                RequestCreator request = Picasso.get().load(imageUrl);
                int profileImgSize = this.profileImgSize;
                request.resize(profileImgSize, profileImgSize);
                ProfileImageTransformation transformation = new ProfileImageTransformation();
                request.transform(transformation);
                // The bundled image stands in while loading and replaces a failed load.
                request.placeholder(R.drawable.unknown_girl);
                request.error(R.drawable.unknown_girl);
                request.into((ImageView) findCachedViewById(ResourceIds.otherPersonProfileImg), null);
                ImageView imageView = (ImageView) findCachedViewById(ResourceIds.otherPersonProfileImg);
                ViewExtensions.show(imageView);
            }
            String text = messageRowItem.text;
            // Null, empty or blank text leaves the bubble hidden after reset.
            if (!(text == null) && !ViewExtensions.isBlank((CharSequence) text)) {
                TextView textView = (TextView) findCachedViewById(ResourceIds.otherPersonMessageTv);
                textView.setText(messageRowItem.text);
                TextView textView2 = (TextView) findCachedViewById(ResourceIds.otherPersonMessageTv);
                ViewExtensions.show(textView2);
                int color = ContextCompat.getColor(getContext(), R.color.catskill_white);
                TextView textView3 = (TextView) findCachedViewById(ResourceIds.otherPersonMessageTv);
                // Mask 14 = 2+4+8 keeps the defaults for the first three float arguments, so 10
                // goes into the fourth float along with maxChatRadius.
                ViewExtensions.setRoundedBackground(textView3, color, 0.0f, 0.0f, 0.0f, 10.0f, this.maxChatRadius, 14);
            }
        } else {
            String text = messageRowItem.text;
            if (!(text == null) && !ViewExtensions.isBlank((CharSequence) text)) {
                TextView textView4 = (TextView) findCachedViewById(ResourceIds.currentUserMessageTv);
                textView4.setText(messageRowItem.text);
                TextView textView5 = (TextView) findCachedViewById(ResourceIds.currentUserMessageTv);
                ViewExtensions.show(textView5);
                int color = ContextCompat.getColor(getContext(), R.color.electric_violet);
                TextView textView6 = (TextView) findCachedViewById(ResourceIds.currentUserMessageTv);
                // Mask 22 = 2+4+16 keeps the defaults for the first, second and fourth floats, so
                // 10 goes into the third; this is the mirror image of the received bubble.
                ViewExtensions.setRoundedBackground(textView6, color, 0.0f, 0.0f, 10.0f, 0.0f, this.maxChatRadius, 22);
            }
        }
        String gifId = messageRowItem.gifId;
        // The GIF is shown in addition to any text bubble, not in place of it.
        if (gifId != null) {
            ((GPHMediaView) findCachedViewById(ResourceIds.gifView)).setMediaWithId(gifId, null);
            GPHMediaView gPHMediaView = (GPHMediaView) findCachedViewById(ResourceIds.gifView);
            ViewGroup.LayoutParams layoutParams = gPHMediaView.getLayoutParams();
            // The bias only takes effect when the view sits in a ConstraintLayout; with any other
            // kind of params the GIF keeps its position from the layout.
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).horizontalBias = f;
            }
            GPHMediaView gPHMediaView2 = (GPHMediaView) findCachedViewById(ResourceIds.gifView);
            ViewExtensions.show(gPHMediaView2);
            ((GPHMediaView) findCachedViewById(ResourceIds.gifView)).setShowAttribution(false);
            ((GPHMediaView) findCachedViewById(ResourceIds.gifView)).setMediaActionsView(new GPHMediaActionsView(getContext(), new GPHActions[0]));
        }
    }

    public final String getMatchId() {
        return this.matchId;
    }

    public final void setMatchId(String str) {
        this.matchId = str;
    }

    public final void onClickGifView() {
        // Each tap reverses the state, so the first tap after setData calls play.
        if (this.gifPlaying) {
            ((GPHMediaView) findCachedViewById(ResourceIds.gifView)).pause();
            this.gifPlaying = false;
            return;
        }
        ((GPHMediaView) findCachedViewById(ResourceIds.gifView)).play();
        this.gifPlaying = true;
    }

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
     * the stored view. An id that resolves to null is stored as null, so it is searched for again
     * on every call.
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
