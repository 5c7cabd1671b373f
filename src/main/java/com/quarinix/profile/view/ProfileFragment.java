/*
 * Profile screen that shows the current user's photo, name, age, job, city and distance, and lets
 * the user edit the job, city and photo in place. The edit button's text doubles as the mode flag:
 * isEditMode compares it with saveStr, and onClickEditProfile toggles it, sending an
 * UpdateProfileRequest through ProfileViewModel when leaving edit mode. A new photo flows from
 * PhotoHelper's crop result into applySelectedImage, which displays it, stores a Base64 JPEG in
 * encodedImage and asks PhotoHelper for a face check. ProfileObserver writes the check result into
 * imageValid, which gates saving. Views are cached by id in viewCache21, and the cache is cleared
 * in onDestroyView.
 */
package com.quarinix.profile.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import app.push.ResourceIds;
import lib.app.image.ProfileImageTransformation;
import app.profile.ProfileViewModel;
import app.session.ImageResult;
import app.util.PrefsStore;

import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.activity.FullScreenImageActivity;
import com.quarinix.apiModel.ProfileResponse;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.request.UpdateProfileRequest;
import com.quarinix.fragment.BaseFragment;
import com.quarinix.helper.PhotoHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileFragment extends BaseFragment<ProfileViewModel> {
    /**
     * Starts true; the face-check observer overwrites it, and saving is blocked while it is false.
     */
    public boolean imageValid = true;
    public PhotoHelper photoHelper;
    /**
     * Base64 JPEG of the most recently picked image, sent with the update; it stays null until a
     * photo is picked, so the request then carries null.
     */
    public String encodedImage;
    /**
     * Original background of the job field, captured the first time the fields are made read-only
     * so it can be restored when editing starts.
     */
    public Drawable defaultBackground;
    public Bitmap selectedBitmap;
    /**
     * Set by the view binding from a dimension resource and used for both sides of the Picasso
     * resize of the server image.
     */
    public int profileImgSize;

    /**
     * Id-to-view cache for findCachedView; entries are dropped in onDestroyView because they
     * belong to the destroyed view hierarchy.
     */
    public HashMap viewCache21;

    /**
     * transparentBackground, saveStr and editProfileStr are filled in by
     * ProfileFragment_ViewBinding; isEditMode and onClickEditProfile throw if a label is read
     * before binding.
     */
    public Drawable transparentBackground;
    public String saveStr;
    public String editProfileStr;

    /**
     * Edit mode is not stored separately: it is true exactly when the edit button currently shows
     * saveStr, for example right after onClickEditProfile sets that label.
     */
    public final boolean isEditMode() {
        TextView editButton = (TextView) this.findCachedView(ResourceIds.editButton);
        Intrinsics.checkNotNullExpressionValue(editButton, "editButton");
        String text = editButton.getText().toString();
        String saveStr = this.saveStr;
        if (saveStr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveStr");
            throw null;
        }
        return Intrinsics.areEqual((Object) text, (Object) saveStr);
    }

    public final void setFieldsEditable(boolean editable) {
        // defaultBackground is captured only by a read-only call made while it is still null.
        // Until such a call has happened, editable fields get a null background; onViewCreated
        // makes that first read-only call.
        if (!editable && this.defaultBackground == null) {
            EditText jobField = (EditText) this.findCachedView(ResourceIds.job);
            Intrinsics.checkNotNullExpressionValue(jobField, "job");
            this.defaultBackground = jobField.getBackground();
        }

        EditText[] fields = new EditText[]{(EditText) this.findCachedView(ResourceIds.job), (EditText) this.findCachedView(ResourceIds.city)};
        Drawable background;
        if (editable) {
            background = this.defaultBackground;
        } else {
            background = this.transparentBackground;
            if (background == null) {
                Intrinsics.throwUninitializedPropertyAccessException("transparentBackground");
            }
        }

        // Focusable, enabled and focusable-in-touch-mode move together, so a read-only field can
        // neither be focused nor typed into.
        for (EditText view : fields) {
            Intrinsics.checkNotNullExpressionValue(view, "view");
            view.setFocusable(editable);
            view.setEnabled(editable);
            view.setFocusableInTouchMode(editable);
            view.setBackground(background);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // photoHelper is assigned before super.onCreate, so anything the base class runs from
        // onCreate already sees it as non-null.
        photoHelper = new PhotoHelper(this);
        super.onCreate(savedInstanceState);
    }

    public final void onClickEditPhoto() {
        // In edit mode, a tap on the photo asks PhotoHelper to request permissions. Otherwise it
        // opens the stored user's image full screen, with a null URL when PrefsStore has no user.
        if (((ProfileFragment) this).isEditMode()) {
            PhotoHelper helper = this.photoHelper;
            if (helper != null) {
                helper.requestPermissions();
            }
        } else {
            PrefsStore prefsStore = PrefsStore.INSTANCE;
            Context context = this.getContext();
            String imageUrl = null;
            User user = prefsStore.getUser(context);
            if (user != null) {
                imageUrl = user.getImageUrl();
            }

            com.quarinix.activity.FullScreenImageActivity.Companion companion = com.quarinix.activity.FullScreenImageActivity.companion;
            ImageView profileImg = (ImageView) this.findCachedView(ResourceIds.profileImg);
            Intrinsics.checkNotNullExpressionValue(profileImg, "profileImg");
            // Mask 8 leaves the fourth argument at its default value
            companion.launch(profileImg, this.getActivity(), imageUrl, true);
        }

    }

    public final void onClickEditProfile() {
        EditText field;
        if (isEditMode()) {
            // Save path: it is skipped entirely while imageValid is false, so the label stays on
            // saveStr and the fields stay editable.
            if (!this.imageValid) {
                return;
            }
            // The request carries, in this order, the encoded image (or null), the current city
            // text, the job text and the stored user id.
            ProfileViewModel viewModel = (ProfileViewModel) this.getViewModel();
            if (viewModel != null) {
                String image = this.encodedImage;
                field = (EditText) this.findCachedView(ResourceIds.city);
                Intrinsics.checkNotNullExpressionValue(field, "city");
                String city = ViewExtensions.getText(field);
                field = (EditText) this.findCachedView(ResourceIds.job);
                Intrinsics.checkNotNullExpressionValue(field, "job");
                viewModel.updateProfile(new UpdateProfileRequest(image, city, ViewExtensions.getText(field),
                        PrefsStore.INSTANCE.getUserId(this.getContext())));
            }

            // After sending, the keyboard is hidden, the fields lock and the label flips back to
            // editProfileStr, which makes isEditMode false again; the save result is not awaited
            // here.
            TextView editButton = (TextView) this.findCachedView(ResourceIds.editButton);
            Intrinsics.checkNotNullExpressionValue(editButton, "editButton");
            ViewExtensions.hideKeyboard(editButton);
            this.setFieldsEditable(false);
            TextView editButtonLabel = (TextView) this.findCachedView(ResourceIds.editButton);
            Intrinsics.checkNotNullExpressionValue(editButtonLabel, "editButton");
            String editProfileStr = this.editProfileStr;
            if (editProfileStr == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editProfileStr");
            }

            editButtonLabel.setText((CharSequence) editProfileStr);
        } else {
            // Entering edit mode relabels the button first, so isEditMode becomes true, and then
            // unlocks the fields.
            TextView editButton = (TextView) this.findCachedView(ResourceIds.editButton);
            Intrinsics.checkNotNullExpressionValue(editButton, "editButton");
            String saveStr = this.saveStr;
            if (saveStr == null) {
                Intrinsics.throwUninitializedPropertyAccessException("saveStr");
            }

            editButton.setText((CharSequence) saveStr);
            this.setFieldsEditable(true);
        }

    }


    @Override
    public ProfileViewModel createViewModel() {
        // The provider is scoped to this fragment, so ProfileViewModel is shared across its
        // configuration changes.
        ViewModelProvider provider = new ViewModelProvider(ProfileFragment.this);
        ViewModel viewModel = (ViewModel) provider.get(ProfileViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th…ileViewModel::class.java)");
        return (ProfileViewModel) viewModel;
    }

    @Override
    public void observeViewModel() {
        // Four subscriptions follow, each using this fragment as lifecycle owner: profile data,
        // the loading flag, the face-check result and the crop result. Each one is skipped
        // silently when its source is null.
        super.observeViewModel();
        LiveData profileData;
        ProfileViewModel viewModel = (ProfileViewModel) ProfileFragment.this.getViewModel();
        if (viewModel != null) {
            profileData = viewModel.getProfile();
            if (profileData != null) {
                profileData.observe(ProfileFragment.this, (Observer) (new Observer() {
                    @Override
                    public final void onChanged(Object it) {
                        // Null values are ignored inside applyProfileResponse.
                        ProfileFragment.this.applyProfileResponse((ProfileResponse) it);
                    }
                }));
            }
        }

        ProfileObserver profileObserver1;
        // Kind 0 feeds the loading flag into updateEditingUi.
        profileObserver1 = new ProfileObserver(0, ProfileFragment.this);
        ProfileViewModel loadingViewModel = (ProfileViewModel) this.getViewModel();
        if (loadingViewModel != null) {
            LiveData loadingData = loadingViewModel.observeLoading();
            if (loadingData != null) {
                loadingData.observe(this, profileObserver1);
            }
        }

        ProfileObserver profileObserver2;
        // Kind 1 stores the face-check result in imageValid and warns on rejection.
        profileObserver2 = new ProfileObserver(1, ProfileFragment.this);
        PhotoHelper faceHelper = this.photoHelper;
        if (faceHelper != null) {
            LiveData faceData = (LiveData) faceHelper.getFaceDetectedData();
            if (faceData != null) {
                faceData.observe(this, profileObserver2);
            }
        }

        LiveData cropData;
        PhotoHelper cropHelper = ProfileFragment.this.photoHelper;
        if (cropHelper != null) {
            cropData = cropHelper.getCropResultData();
            if (cropData != null) {
                cropData.observe(ProfileFragment.this, (Observer) (new Observer() {
                    @Override
                    public final void onChanged(Object it) {
                        // Each crop result supplies both the bitmap and its Uri;
                        // applySelectedImage does nothing when the bitmap is null.
                        ImageResult result = (ImageResult) it;
                        ProfileFragment.this.applySelectedImage(result.getBitmap(), (Uri) result.getUri());
                    }
                }));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }

        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind((Object) this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        ImageView profileImg = (ImageView) this.findCachedView(ResourceIds.profileImg);
        Intrinsics.checkNotNullExpressionValue(profileImg, "profileImg");
        ViewExtensions.setRoundedBackground(profileImg, -1, (float) 0.0, (float) 0.0, (float) 0.0, (float) 0.0, (float) 0.0, 62);
        // Starting read-only here is what captures defaultBackground before any editing begins.
        this.setFieldsEditable(false);
    }

    /**
     * Only the fields present in the response are filled; each null value leaves the current view
     * content unchanged.
     */
    public final void applyProfileResponse(ProfileResponse response) {
        if (response == null) {
            return;
        }
        String imageUrl = response.getImageUrl();
        if(imageUrl != null) {
            // The image is loaded as a profileImgSize square, passed through
            // ProfileImageTransformation and loaded with NO_CACHE, so Picasso's memory cache is
            // not read for it.
            RequestCreator imgCreator = Picasso.get().load(imageUrl);
            imgCreator.resize(profileImgSize, profileImgSize);
            imgCreator.transform(new ProfileImageTransformation());
            MemoryPolicy policy = MemoryPolicy.NO_CACHE;
            // With an empty extra-policy array, the loop below never runs and NO_CACHE is the only
            // policy applied.
            MemoryPolicy[] additionalPolicies = new MemoryPolicy[0];
            if (policy == null) {
                throw new IllegalArgumentException("Memory policy cannot be null.");
            }
            imgCreator.memoryPolicy(policy);
            if (additionalPolicies.length > 0) {
                for (MemoryPolicy additionalPolicy : additionalPolicies) {
                    if (additionalPolicy == null) {
                        throw new IllegalArgumentException("Memory policy cannot be null.");
                    }
                    imgCreator.memoryPolicy(additionalPolicy);
                }
            }
            ImageView imgView = (ImageView) this.findCachedView(ResourceIds.profileImg);
            imgCreator.into(imgView, null);
        }

        String userName = response.getFirstName();
        if(userName != null){
            TextView nameText = (TextView) this.findCachedView(ResourceIds.profileName);
            nameText.setText(userName);
        }

        Number age = response.getAge();
        if (age != null) {
            // intValue truncates: an age of 29.7 is shown as 29 followed by the years_old string,
            // formatted in the default locale, while the distance below uses Locale.US.
            int ageValue = age.intValue();
            TextView ageText = (TextView) this.findCachedView(ResourceIds.age);
            ageText.setText(String.format("%d %s", Arrays.copyOf(new Object[]{ageValue, this.getString(R.string.years_old)}, 2)));
        }

        String job = response.getJob();
        if(job != null){
            EditText jobEdit = (EditText) this.findCachedView(ResourceIds.job);
            jobEdit.setText(job);
        }

        String cityName = response.getCityState();
        if(cityName != null){
            EditText cityText = (EditText) this.findCachedView(ResourceIds.city);
            cityText.setText(cityName);
        }

        Number distance = response.getDistanceMiles();
        if (distance != null) {
            // Truncated the same way, so 3.9 miles is shown as 3.
            int distanceValue = distance.intValue();
            TextView distanceText = (TextView) this.findCachedView(ResourceIds.distance);
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
            distanceText.setText(String.format(locale, "%d %s", Arrays.copyOf(new Object[]{distanceValue, this.getString(R.string.miles)}, 2)));
        }

    }

    /**
     * Shows a picked image and prepares it for upload. A null bitmap is ignored entirely, which
     * leaves encodedImage and imageValid unchanged.
     */
    public final void applySelectedImage(Bitmap bitmap, Uri uri) {
        if (bitmap != null) {
            this.selectedBitmap = bitmap;
            ConstraintLayout container = (ConstraintLayout) this.findCachedView(ResourceIds.parentContainer);
            Intrinsics.checkNotNullExpressionValue(container, "parentContainer");
            // full is the container width and cropped is the bitmap width, or 0 if none; both are
            // read before loading.
            int containerWidth = container.getWidth();
            Bitmap current = this.selectedBitmap;
            Integer bitmapWidth = current != null ? current.getWidth() : null;
            int full = containerWidth;
            int cropped = ViewExtensions.orZero(bitmapWidth);
            // The displayed copy is reloaded from the Uri by Picasso, while the upload copy is
            // derived from the bitmap below.
            RequestCreator requestCreator = Picasso.get().load(uri);
            requestCreator.transform(new ProfileImageTransformation());
            current = this.selectedBitmap;
            bitmapWidth = current != null ? current.getWidth() : null;

            // Only resize when the picked image is wider than the container
            if (ViewExtensions.orZero(bitmapWidth) > ((ConstraintLayout) this.findCachedView(ResourceIds.parentContainer)).getWidth()) {
                // Square resize to the container width: a 1500-pixel-wide image in a 1080-pixel
                // container is shown at 1080x1080.
                requestCreator.resize(full, full);
            }

            requestCreator.into((ImageView) this.findCachedView(ResourceIds.profileImg), null);
            Bitmap scaled = bitmap;
            // Upload copy: a 1500-pixel-wide bitmap becomes 724x724 whatever its aspect ratio,
            // while one 724 pixels wide or narrower is encoded unchanged.
            if (cropped > 724) {
                scaled = Bitmap.createScaledBitmap((Bitmap) scaled, 724, 724, false);
            }

            Bitmap myBitmap = scaled;
            if (scaled == null) {
                Intrinsics.throwNpe();
            }

            if (myBitmap == null) {
                Intrinsics.checkNotNullParameter(myBitmap, "bitmap");
                throw null;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encoded as JPEG at quality 100 and then as Base64; the string replaces encodedImage,
            // which onClickEditProfile sends on save.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            String encoded = Base64.encodeToString(imageBytes, 0);
            Intrinsics.checkNotNullExpressionValue(encoded, "Base64.encodeToString(bi\u2026(bitmap), Base64.DEFAULT)");
            this.encodedImage = encoded;
            PhotoHelper helper = this.photoHelper;
            if (helper != null) {
                // The check result reaches imageValid through getFaceDetectedData and
                // ProfileObserver kind 1.
                helper.detectFace((Bitmap) myBitmap);
            }
            return;
        }
    }

    /**
     * Called by ProfileObserver kind 0: while loading, the progress bar is visible and the edit
     * button is made invisible, and both revert when loading ends.
     */
    public static final void updateEditingUi(ProfileFragment fragment, boolean isEditing) {
        ProgressBar progressBar = (ProgressBar) fragment.findCachedView(ResourceIds.editProfileProgressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "editProfileProgressBar");
        ViewExtensions.setVisible(progressBar, isEditing);

        TextView editButton = (TextView) fragment.findCachedView(ResourceIds.editButton);
        Intrinsics.checkNotNullExpressionValue(editButton, "editButton");
        if (isEditing) {
            ViewExtensions.invisible(editButton);
        } else {
            ViewExtensions.show(editButton);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PhotoHelper helper = this.photoHelper;
        if (helper != null) {
            // Every activity result is forwarded to PhotoHelper without calling super; the cropped
            // image comes back through its LiveData.
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so they are dropped and the next lookup
        // searches the new view.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache21;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns null without caching when the fragment has no view, so calls before onCreateView or
     * after onDestroyView find nothing. Any result found is stored per id, and a stored null is
     * searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache21 == null) {
            this.viewCache21 = new HashMap();
        }

        View view = (View) this.viewCache21.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache21.put(id, view);
        }

        return view;
    }
}
