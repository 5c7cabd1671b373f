/*
 * Binds a MessagesActivity through the base activity binding. Taps on the send and GIPHY buttons
 * reach onClickSendMessage and onClickGiphyButton through debouncing listeners, and every edit of
 * the message field passes the new text to onTextChanged. It then copies the enabled and disabled
 * colours and the profile image size from resources into the activity.
 */
package com.quarinix.messages.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.quarinix.R;
import com.quarinix.base.BaseActivity_ViewBinding;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MessagesActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept as a field so the watcher is still reachable after it has been added to the message
     * field.
     */
    public TextWatcher messageTextWatcher;

    public MessagesActivity_ViewBinding(final MessagesActivity target, View view) {
        super(target, view.getContext());
        Utils.findRequiredView(view, R.id.sendMessageButton, "method 'onClickSendMessage'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSendMessage();
            }
        });
        Utils.findRequiredView(view, R.id.giphyButton, "method 'onClickGiphyButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickGiphyButton();
            }
        });
        // The view is looked up as a plain View and cast to TextView only when the watcher is
        // added.
        View messageEt = Utils.findRequiredView(view, R.id.messageEt, "method 'onTextChanged'");
        this.messageTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged forwards anything; castParam hands over the Editable as a
                // CharSequence, which is the type onTextChanged takes.
                target.onTextChanged(Utils.castParam(s, "afterTextChanged", 0, "onTextChanged", 0, CharSequence.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        ((TextView) messageEt).addTextChangedListener(this.messageTextWatcher);
        Context context = view.getContext();
        Resources resources = context.getResources();
        // Both colours are resolved once here, so the activity can switch between them without
        // reading resources again.
        target.colorEnabled = ContextCompat.getColor(context, R.color.electric_violet);
        target.colorDisabled = ContextCompat.getColor(context, R.color.silver_chalice);
        target.profileImgSize = resources.getDimensionPixelSize(R.dimen.message_img_size);
    }
}
