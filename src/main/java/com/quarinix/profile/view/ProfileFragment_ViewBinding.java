/*
 * Binds ProfileFragment's edit button and profile image to onClickEditProfile and onClickEditPhoto
 * through debouncing listeners, after the base binding runs with the view's context. It then fills
 * the fragment's resource-backed fields: the image size in pixels, a transparent drawable, and the
 * save and edit-profile labels. isEditMode, setFieldsEditable and onClickEditProfile read those
 * fields, so they must not run before the binding that ButterKnife.bind in onCreateView creates.
 */
package com.quarinix.profile.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ProfileFragment_ViewBinding extends BaseFragment_ViewBinding {

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        super(target, source.getContext());
        View view = Utils.findRequiredView(source, R.id.editButton, "method 'onClickEditProfile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEditProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.profileImg, "method 'onClickEditPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEditPhoto();
            }
        });
        Context context = source.getContext();
        Resources resources = context.getResources();

        // A pixel size from a dimension resource, so it already reflects screen density.
        target.profileImgSize = resources.getDimensionPixelSize(R.dimen.profile_img_size);
        target.transparentBackground = ContextCompat.getDrawable(context, android.R.color.transparent);
        target.saveStr = resources.getString(R.string.save);
        target.editProfileStr = resources.getString(R.string.edit_profile);
    }
}
