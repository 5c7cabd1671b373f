package app.settings.blockedusers.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.location2.LocationViewModel;
import app.settings.blockedusers.model.BlockedUserItem;
import app.util.JsonMapper;
import b.h.a.c.o.e;
import b.h.a.c.o.h;
import b.h.d.q.m.a.t1;
import b.h.d.z.g;
import b.h.d.z.o_2;

import com.quarinix.apiModel.request.UnblockUserRequest;
import com.quarinix.apiModel.response.BlockedUserResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import n.o.s_2;

import u.n_2;
import u.r.b.b_2;
import u.r.c.j;
import u.r.c.k;
import app.text.filter.f;

public final class BlockedUsersViewModel extends LocationViewModel {
    public final s_2<List<BlockedUserItem>> blockedUsersLiveData = new s_2<>();
    public final s_2<String> errorMessageLiveData = new s_2<>();

    public static final s_2 blockedUsersOf(BlockedUsersViewModel viewModel) {
        return viewModel.blockedUsersLiveData;
    }

    public final LiveData<String> getErrorMessage() {
        return this.errorMessageLiveData;
    }

    /**
     * When the id is null or fails the f.b check, this returns before the loading flag is raised,
     * so no request starts. Once the flag is raised, both the success and error paths lower it
     * again.
     */
    public final void getBlockedUsersData(BlockedUserItem item) {
        String str = item != null ? item.userId : null;
        boolean isBlank = str == null || f.b(str);
        if (isBlank) {
            return;
        }
        this.getLoading().b(true);
        String userId;
        if (item != null) {
            userId = item.userId;
        } else {
            userId = null;
        }

        if (userId != null) {
            UnblockUserRequest blockUserRequest = new UnblockUserRequest(userId);
            h unblockTask = ((b.d.c.a.a) null).a("unblockUser", JsonMapper.INSTANCE.toMap(blockUserRequest));
            unblockTask.a(new e() {
                @Override
                public void a(Object value) {
                    o_2 it = (o_2) value;
                    BlockedUsersViewModel.this.errorMessageLiveData.b(item.userId);
                    BlockedUsersViewModel.this.getLoading().b(false);
                }
            });

            class UnblockErrorHandler extends k implements b_2 {
                @Override
                public Object a(Object error) {
                    Exception it = (Exception) error;
                    if (it != null) {
                        String message = it.getMessage();
                        if (message != null) {
                            BlockedUsersViewModel.this.getStatusMessage().b(message);
                        }

                        BlockedUsersViewModel.this.getLoading().b(false);
                        return n_2.a;
                    } else {
                        j.a("it");
                        throw null;
                    }
                }

                UnblockErrorHandler(BlockedUserItem unblockedItem) {
                    super(1);
                }
            }

            // The error path reports the exception's message only when it has one, but always
            // clears loading.
            t1.a(unblockTask, new UnblockErrorHandler(item));
        } else {
            j.a();
            throw null;
        }
    }

    /**
     * The list is always published, on failure too, so observers never wait forever. Loading is
     * lowered before each publish.
     */
    public final void loadBlockedUsers() {
        this.getLoading().b(true);
        final h blockedUsersTask = g.a().a("getBlockedUsers").a();
        blockedUsersTask.a(new e() {
            @Override
            public void a(Object value) {
                o_2 it = (o_2) value;
                Object data = it.a;
                // A payload that is not a List gives null responses, and then the fallback is
                // published. An entry that is not a Map throws on the cast.
                Iterable dataList = (List) (data instanceof List ? data : null);

                List responses;
                if (dataList != null) {
                    responses = new ArrayList();
                    for (Object entry : dataList) {
                        BlockedUserResponse response = (BlockedUserResponse) JsonMapper.INSTANCE.fromMap(
                                (Map) entry, BlockedUserResponse.class);
                        // Entries that map to no BlockedUserResponse are dropped rather than
                        // published.
                        if (response != null) {
                            responses.add(response);
                        }
                    }
                } else {
                    responses = null;
                }

                BlockedUsersViewModel.this.getLoading().b(false);
                Object items = null;
                s_2 blockedUsers = BlockedUsersViewModel.this.blockedUsersLiveData;
                if (responses != null) {
                    Collection converted = new ArrayList(t1.a(responses, 10));
                    for (Object entry : responses) {
                        BlockedUserResponse response = (BlockedUserResponse) entry;
                        if (response == null) {
                            j.a("$this$toBlockedUserItem");
                            throw null;
                        }

                        // Missing photo, name or id become "" because BlockedUserItem rejects
                        // nulls.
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

                // A null response list publishes the same fallback that the error handler uses.
                blockedUsers.b(items == null ? u.o.h.a_4 : items);
            }
        });

        class BlockedUsersErrorHandler extends k implements b_2 {
            @Override
            public Object a(Object error) {
                if ((Exception) error != null) {
                    BlockedUsersViewModel.this.getLoading().b(false);
                    // On failure, whatever list was shown before is replaced by the fallback
                    // value.
                    blockedUsersOf(BlockedUsersViewModel.this).b(u.o.h.a_4);
                    return n_2.a;
                } else {
                    j.a("it");
                    throw null;
                }
            }

            BlockedUsersErrorHandler() {
                super(1);
            }
        }

        t1.a(blockedUsersTask, new BlockedUsersErrorHandler());
    }

    public final LiveData<List<BlockedUserItem>> getBlockedUsers() {
        return this.blockedUsersLiveData;
    }

    public BlockedUsersViewModel(Application application) {
        super(application);
        if (application == null) {
            j.a("application");
            throw null;
        }
    }
}
