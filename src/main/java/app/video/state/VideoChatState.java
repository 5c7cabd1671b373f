/*
 * Closed set of video chat states, declared as nested classes of one interface. Only ShowRating
 * and Failed carry data; the rest have no fields and are told apart by class.
 */
package app.video.state;

import com.quarinix.videoDateRating.model.RatingProfile;

public interface VideoChatState {

    final class Idle implements VideoChatState {}
    final class Reset implements VideoChatState {}
    final class Loading implements VideoChatState {}
    final class Started implements VideoChatState {}
    /**
     * Carries the rating profile alongside the state.
     */
    final class ShowRating implements VideoChatState {
        public final RatingProfile profile;

        public ShowRating(RatingProfile profile) {
            this.profile = profile;
        }
    }
    final class Connected implements VideoChatState {}
    final class Disconnected implements VideoChatState {}
    final class Paused implements VideoChatState {}
    final class Stopped implements VideoChatState {}
    final class Failed implements VideoChatState {
        public final int code;
        public final String message;

        public Failed(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /** Failed is set once the remote user's video is ready; code then holds their uid. */
        public int getRemoteUid() {
            // Returns code unchanged, so a Failed built with code 42 reports 42 here.
            return this.code;
        }
    }
}
