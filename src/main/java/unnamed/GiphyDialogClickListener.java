/*
 * Routes a tap to one of three actions on a GiphyDialogFragment, chosen by kind. Kind 0 passes the
 * fragment to its static d. Kind 1 takes the media shown in the fragment's gphGifView, reports it
 * as SENT to the grid's tracking manager and hands it to the fragment's a. Kind 2 passes that
 * view's media, or null, to b. The fragment is held as Object and cast on each click.
 */
package unnamed;

import android.view.View;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.views.GifView;
import com.giphy.sdk.ui.views.GifsRecyclerView;
import com.giphy.sdk.ui.views.GiphyDialogFragment;

public final class GiphyDialogClickListener implements View.OnClickListener {
    public final Object fragment;
    public final int kind;

    public GiphyDialogClickListener(int i, Object obj) {
        this.kind = i;
        this.fragment = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // Stays null for kind 2 when the view lookup returns null, so b then receives null.
        Media media = null;
        if (i == 0) {
            GiphyDialogFragment.d((GiphyDialogFragment) this.fragment);
        } else if (i != 1) {
            if (i == 2) {
                GiphyDialogFragment dialogFragment = (GiphyDialogFragment) this.fragment;
                GifView gifView = (GifView) dialogFragment.e(b.a.a.b.j.gphGifView);
                if (gifView != null) {
                    media = gifView.getMedia();
                }
                dialogFragment.b(media);
            } else {
                throw null;
            }
        } else {
            GifView selectedGifView = (GifView) ((GiphyDialogFragment) this.fragment).e(b.a.a.b.j.gphGifView);
            // Kind 1 does nothing unless both the view and its media are present.
            if (selectedGifView != null) {
                Media selectedMedia = selectedGifView.getMedia();
                if (selectedMedia != null) {
                    GifsRecyclerView gifsRecyclerView = ((GiphyDialogFragment) this.fragment).z0;
                    // A null recycler field goes to u.r.c.j.b with its name and the branch then
                    // throws, so nothing is tracked or handed over.
                    if (gifsRecyclerView == null) {
                        u.r.c.j.b("gifsRecyclerView");
                        throw null;
                    }
                    b.a.a.d.g gifTrackingManager = gifsRecyclerView.getGifTrackingManager();
                    // Tracking is skipped when the grid has no manager, but the media is still
                    // handed to the fragment.
                    if (gifTrackingManager != null) {
                        b.a.a.d.g.a(gifTrackingManager, selectedMedia, b.a.a.c.c.b.a.SENT, null, null, 12);
                    }
                    ((GiphyDialogFragment) this.fragment).a(selectedMedia);
                }
            }
        }
    }
}
