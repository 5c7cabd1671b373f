/*
 * Function that receives a token string and creates the user through the "createUser" callable
 * function. It stores the token with setFcmToken and fills a missing referral code from
 * preferences, then sends the user as a map. The response passes through UserResponseParser. The
 * outcome reaches this object's listener field through UserSuccessListener on success or
 * ExceptionForwarder on failure.
 */
package app.util;

import app.ui.base.ResultCallback;

import app.extensions.ViewExtensions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;

import com.quarinix.QuariNixApplication;
import com.quarinix.apiModel.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserCreator extends Lambda implements Function1 {
    public final User user;
    public final ResultCallback listener;

    @Override
    public Object invoke(Object o) {
        String token = (String) o;
        User current = this.user;
        if (current != null) {
            current.setFcmToken(token);
        }

        current = this.user;
        if (current != null) {
            String referredByCode = current.getReferredByCode();
            // A code already on the user is kept. Only a null code is replaced by the stored
            // "referred_by_code" value, which may itself be null.
            current.setReferredByCode(referredByCode == null
                    ? PrefsStore.INSTANCE.getString("referred_by_code", null, QuariNixApplication.companion.getAppContext())
                    : referredByCode);
        }

        // Create the user profile through the "createUser" cloud function.
        Task result = FirebaseFunctions.getInstance().getHttpsCallable("createUser").call(JsonMapper.INSTANCE.toMap(this.user)).continueWith(UserResponseParser.INSTANCE);
        UserSuccessListener successListener = new UserSuccessListener<>(this);
        Task task = result;
        task.addOnSuccessListener(successListener);
        ViewExtensions.addFailureHandler(task, new ExceptionForwarder(this));
        return Unit.INSTANCE;
    }

    public UserCreator(User user, ResultCallback listener) {
        super(1);
        this.user = user;
        this.listener = listener;
    }
}
