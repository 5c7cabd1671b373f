/*
 * Holds the partner's profile plus the event and target user ids, and reports through two LiveData
 * streams: profileData for the profile to show and ratingCompleted for ending the screen.
 * loadRatingProfile is where targetUserId gets set, so it has to run before likeUser, dislikeUser
 * or blockUser, which all read it; eventId comes from setEventId. Each backend call is a Firebase
 * callable function, and its main-thread completion listener clears the inherited loading flag.
 */
package app.rating;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.extensions.ViewExtensions;
import app.gender.ReactionChoice;
import app.location2.LocationViewModel;
import app.util.JsonMapper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.quarinix.apiModel.ProfileResponse;
import com.quarinix.apiModel.request.BlockUserRequest;
import com.quarinix.videoDateRating.model.RatingProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * Rating screen after a video date: shows the partner's profile and sends the like, pass or block
 * to the backend. Every answer, sent or failed, completes the rating so the user goes back to the
 * queue.
 */
public final class VideoDateRatingViewModel extends LocationViewModel {
    public final MutableLiveData<RatingProfile> profileData = new MutableLiveData<>();
    /**
     * Only ever set to TRUE, by send, and never reset.
     */
    public final MutableLiveData<Boolean> ratingCompleted = new MutableLiveData<>();
    public RatingProfile ratingProfile;
    public String eventId;
    public String targetUserId;

    public VideoDateRatingViewModel(Application application) {
        super(application);
    }

    public final RatingProfile getRatingProfile() {
        return this.ratingProfile;
    }

    public final void setRatingProfile(RatingProfile ratingProfile) {
        this.ratingProfile = ratingProfile;
    }

    public final void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public final LiveData<RatingProfile> getProfileData() {
        return this.profileData;
    }

    public final LiveData<Boolean> getRatingCompleted() {
        return this.ratingCompleted;
    }

    /**
     * Shows the profile handed over by the video screen, or fetches it for targetUserId when none
     * was given.
     */
    public final void loadRatingProfile(String targetUserId) {
        // Stored before either early return, so ratings target this id even when the profile was
        // handed over.
        this.targetUserId = targetUserId;
        if (this.ratingProfile != null) {
            this.profileData.setValue(this.ratingProfile);
            return;
        }
        // With no profile and no id, nothing is fetched and profileData stays empty.
        if (targetUserId == null) {
            return;
        }

        this.getLoading().setValue(Boolean.TRUE);
        Map<String, Object> params = new HashMap<>();
        params.put("target_user_id", targetUserId);
        Task<HttpsCallableResult> task = FirebaseFunctions.getInstance().getHttpsCallable("getRatingProfileData").call(params);
        task.addOnCompleteListener(done -> {
            this.getLoading().setValue(Boolean.FALSE);
            // A failed call and a non-map result end the same way: loading is cleared, the profile
            // is unchanged, and no message is shown.
            Object data = done.isSuccessful() ? done.getResult().getData() : null;
            if (data instanceof Map) {
                ProfileResponse response = JsonMapper.INSTANCE.fromMap((Map) data, ProfileResponse.class);
                if (response != null) {
                    // Cached so blockUser can send the partner's name and image.
                    this.ratingProfile = ViewExtensions.toRatingProfile(response);
                    this.profileData.setValue(this.ratingProfile);
                }
            }
        });
    }

    public final void likeUser() {
        this.rateUser(ReactionChoice.LIKE);
    }

    public final void dislikeUser() {
        this.rateUser(ReactionChoice.DISLIKE);
    }

    public final void rateUser(ReactionChoice choice) {
        Map<String, Object> params = new HashMap<>();
        params.put("event_id", this.eventId);
        // Sent as it stands, which is null if targetUserId was never set.
        params.put("target_user_id", this.targetUserId);
        params.put("choice", choice.toString());
        this.send("rateUser", params);
    }

    /** Blocks (and so reports) the partner; the backend keeps them out of later dates and chats. */
    public final void blockUser() {
        RatingProfile profile = this.ratingProfile;
        // Absent profile fields and a missing target id become empty strings so the request can
        // still be built; eventId is passed unchanged and may be null.
        String name = profile != null && profile.getFirstName() != null ? profile.getFirstName() : "";
        String imageUrl = profile != null && profile.getImageUrl() != null ? profile.getImageUrl() : "";
        String userId = this.targetUserId != null ? this.targetUserId : "";
        BlockUserRequest request = new BlockUserRequest(userId, name, this.eventId, imageUrl);
        this.send("blockUser", JsonMapper.INSTANCE.toMap(request));
    }

    public final void send(String function, Object params) {
        this.getLoading().setValue(Boolean.TRUE);
        Task<HttpsCallableResult> task = FirebaseFunctions.getInstance().getHttpsCallable(function).call(params);
        ViewExtensions.addFailureHandler(task, null);
        // Registered after addFailureHandler; because it is a completion listener, it runs
        // whatever that handler does with a failure.
        task.addOnCompleteListener(done -> {
            this.getLoading().setValue(Boolean.FALSE);
            this.ratingCompleted.setValue(Boolean.TRUE);
        });
    }
}
