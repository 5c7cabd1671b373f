/*
 * Makes the VideoChatViewModel behind a VideoChatViewModel$Callback reload with its current key;
 * modes 0 and 1 run the same steps, and any other mode throws.
 */
package unnamed;

import com.quarinix.video.viewModel.VideoChatViewModel;
import com.quarinix.video.viewModel.VideoChatViewModel$Callback;

public final class VideoChatRunnable implements Runnable {
    public final int mode;
    public final Object owner;

    public VideoChatRunnable(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        if (mode == 0) {
            VideoChatViewModel viewModel = ((VideoChatViewModel$Callback) this.owner).this$0;
            String key = viewModel.currentKey;
            // A null currentKey becomes an empty string, so load always gets a non-null argument.
            if (key == null) {
                key = "";
            }
            viewModel.load(key);
        } else if (mode != 1) {
            throw null;
        } else {
            VideoChatViewModel viewModel = ((VideoChatViewModel$Callback) this.owner).this$0;
            String key = viewModel.currentKey;
            if (key == null) {
                key = "";
            }
            viewModel.load(key);
        }
    }
}
