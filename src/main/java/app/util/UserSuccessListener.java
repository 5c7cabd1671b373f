/*
 * Success listener for the user-creation task. It casts the result to User, which is null when
 * parsing failed, and hands it to the owning UserCreator's listener when one is set.
 */
package app.util;

import app.ui.base.ResultCallback;

import com.quarinix.apiModel.User;

public final class UserSuccessListener<TResult> implements com.google.android.gms.tasks.OnSuccessListener {
    public final UserCreator owner;

    @Override
    public void onSuccess(Object result) {
        User it = (User) result;
        ResultCallback callback = this.owner.listener;
        if (callback != null) {
            callback.onSuccess(it);
        }
    }

    public UserSuccessListener(UserCreator owner) {
        this.owner = owner;
    }
}
