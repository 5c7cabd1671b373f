/*
 * Success callback attached to the GIF sendMessageToUser task; it only casts the value to
 * HttpsCallableResult.
 */
package b.b.chat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

public final class SendGiphySuccessListener<TResult> implements OnSuccessListener {
    @Override
    public void onSuccess(Object value) {
        // The call result is not used
        HttpsCallableResult result = (HttpsCallableResult) value;
    }
}
