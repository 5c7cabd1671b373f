/*
 * Runnable that animates the fragment's parent container into the fragment's enlarged constraint
 * set.
 */
package app.photos.task;

import com.quarinix.loginWithPhone.photos.view.PhotosFragment;

import androidx.transition.TransitionManager;

public final class PhotosLoadTask implements Runnable {

    public final PhotosFragment fragment;

    public PhotosLoadTask(PhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The delayed transition must start before applyTo so the constraint change animates with
        // the default transition instead of jumping.
        TransitionManager.beginDelayedTransition(this.fragment.getParentContainer(), null);
        this.fragment.enlargedConstraints.applyTo(this.fragment.getParentContainer());
    }
}
