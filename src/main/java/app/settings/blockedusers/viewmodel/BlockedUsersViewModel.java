/*
 * View model for the blocked users screen. loadBlockedUsers calls the Firebase callable
 * "getBlockedUsers", converts each returned map into a BlockedUserItem and publishes the list.
 * getBlockedUsersData sends an "unblockUser" call for one item. Both raise the inherited loading
 * flag before the call and lower it again in their success and failure callbacks. A failed load
 * publishes an empty list. A failed unblock posts the exception message, when there is one, to the
 * inherited status message.
 */
package app.settings.blockedusers.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.location2.LocationViewModel;
import app.settings.blockedusers.model.BlockedUserItem;
import app.extensions.ViewExtensions;
import app.util.JsonMapper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import com.quarinix.apiModel.request.UnblockUserRequest;
import com.quarinix.apiModel.response.BlockedUserResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class BlockedUsersViewModel extends LocationViewModel {
    /**
     * Each load outcome sets this to a non-null list, including on failure or when the response is
     * not a list.
     */
    public final MutableLiveData<List<BlockedUserItem>> blockedUsersLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();

    /**
     * Static accessor for the list, used by the local failure handler in loadBlockedUsers.
     */
    public static final MutableLiveData blockedUsersOf(BlockedUsersViewModel viewModel) {
        return viewModel.blockedUsersLiveData;
    }

    public final LiveData<String> getErrorMessage() {
        return this.errorMessageLiveData;
    }

    /**
     * When the id is null or blank, this returns before the loading flag is raised,
     * so no request starts. Once the flag is raised, both the success and error paths lower it
     * again.
     */
    public final void getBlockedUsersData(BlockedUserItem item) {
        String str = item != null ? item.userId : null;
        // A whitespace-only id such as "  " also counts as blank.
        boolean isBlank = str == null || StringsKt.isBlank(str);
        if (isBlank) {
            return;
        }
        this.getLoading().setValue(true);
        String userId;
        if (item != null) {
            userId = item.userId;
        } else {
            userId = null;
        }

        if (userId != null) {
            // The request object is converted to a map by JsonMapper so it can be sent as the
            // callable payload.
            UnblockUserRequest blockUserRequest = new UnblockUserRequest(userId);
            Task unblockTask = FirebaseFunctions.getInstance().getHttpsCallable("unblockUser").call(JsonMapper.INSTANCE.toMap(blockUserRequest));
            unblockTask.addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object value) {
                    HttpsCallableResult it = (HttpsCallableResult) value;
                    BlockedUsersViewModel.this.errorMessageLiveData.setValue(item.userId);
                    BlockedUsersViewModel.this.getLoading().setValue(false);
                }
            });

            // On failure the message is posted only when it is non-null, but loading is always
            // lowered.
            class UnblockErrorHandler extends Lambda implements Function1 {
                @Override
                public Object invoke(Object error) {
                    Exception it = (Exception) error;
                    if (it != null) {
                        String message = it.getMessage();
                        if (message != null) {
                            BlockedUsersViewModel.this.getStatusMessage().setValue(message);
                        }

                        BlockedUsersViewModel.this.getLoading().setValue(false);
                        return Unit.INSTANCE;
                    } else {
                        Intrinsics.checkNotNullParameter(it, "it");
                        throw null;
                    }
                }

                UnblockErrorHandler(BlockedUserItem unblockedItem) {
                    super(1);
                }
            }

            // The failure handler is attached to the same task that received the success listener
            // above.
            ViewExtensions.addFailureHandler(unblockTask, new UnblockErrorHandler(item));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final void loadBlockedUsers() {
        this.getLoading().setValue(true);
        // Called without a payload.
        final Task blockedUsersTask = FirebaseFunctions.getInstance().getHttpsCallable("getBlockedUsers").call();
        blockedUsersTask.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object value) {
                HttpsCallableResult it = (HttpsCallableResult) value;
                Object data = it.getData();
                // Data that is not a List, a map or null for example, leaves responses null, and
                // an empty list is published below.
                Iterable dataList = (List) (data instanceof List ? data : null);

                List responses;
                if (dataList != null) {
                    responses = new ArrayList();
                    for (Object entry : dataList) {
                        // Entries that fromMap turns into null are dropped. Three entries with one
                        // that fails to map give two items.
                        BlockedUserResponse response = (BlockedUserResponse) JsonMapper.INSTANCE.fromMap(
                                (Map) entry, BlockedUserResponse.class);
                        if (response != null) {
                            responses.add(response);
                        }
                    }
                } else {
                    responses = null;
                }

                // Loading is lowered before the new list is set, so observers see both changes in
                // that order.
                BlockedUsersViewModel.this.getLoading().setValue(false);
                Object items = null;
                MutableLiveData blockedUsers = BlockedUsersViewModel.this.blockedUsersLiveData;
                if (responses != null) {
                    Collection converted = new ArrayList(responses.size());
                    for (Object entry : responses) {
                        BlockedUserResponse response = (BlockedUserResponse) entry;
                        if (response == null) {
                            Intrinsics.checkNotNullParameter(response, "$this$toBlockedUserItem");
                            throw null;
                        }

                        // A missing photo URL, name or id becomes "", so BlockedUserItem's null
                        // checks pass. A response without a photo gets imageUrl "".
                        String imageUrl = response.getBlockedUserPhotoUrl();
                        if (imageUrl == null) {
                            imageUrl = "";
                        }

                        String name = response.getBlockedUserName();
                        if (name == null) {
                            name = "";
                        }

                        String id = response.getBlockedUserId();
                        if (id == null) {
                            id = "";
                        }

                        converted.add(new BlockedUserItem(imageUrl, name, id));
                    }

                    items = converted;
                }

                // items is null only when responses was null.
                blockedUsers.setValue(items == null ? CollectionsKt.emptyList() : items);
            }
        });

        class BlockedUsersErrorHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object error) {
                // Any non-null exception clears the list and lowers loading. The exception itself
                // is not read.
                if ((Exception) error != null) {
                    BlockedUsersViewModel.this.getLoading().setValue(false);
                    blockedUsersOf(BlockedUsersViewModel.this).setValue(CollectionsKt.emptyList());
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.checkNotNullParameter(error, "it");
                    throw null;
                }
            }

            BlockedUsersErrorHandler() {
                super(1);
            }
        }

        ViewExtensions.addFailureHandler(blockedUsersTask, new BlockedUsersErrorHandler());
    }

    public final LiveData<List<BlockedUserItem>> getBlockedUsers() {
        return this.blockedUsersLiveData;
    }

    public BlockedUsersViewModel(Application application) {
        super(application);
        // The null check runs after super(application), so the parent constructor has already
        // received the null.
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
    }
}
