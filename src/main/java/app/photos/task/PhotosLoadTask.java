package app.photos.task;

import com.quarinix.loginWithPhone.photos.view.PhotosFragment;

import n.w.n_2;

public final class PhotosLoadTask implements Runnable {

    public final PhotosFragment fragment;

    public PhotosLoadTask(PhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Both calls act on the same parent container: first n_2.a, then the enlarged constraints.
        n_2.a(this.fragment.getParentContainer(), null);
        this.fragment.getEnlargedConstraints().a(this.fragment.getParentContainer());
    }
}
