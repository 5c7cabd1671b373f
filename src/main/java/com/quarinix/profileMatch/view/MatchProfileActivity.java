/*
 * Displays a matched user's profile as read-only. onCreate reads the matched_user_id extra, or
 * shows a toast and finishes when it is absent. It then shows a shimmer placeholder, asks the view
 * model to fetch that profile and locks the job and city fields. observeViewModel draws each
 * ProfileResponse through bindProfile and hides the shimmer once loading turns false. bindProfile
 * loads the picture with Picasso, fills the text fields and keeps the image URL for the
 * full-screen viewer. Views come from a per-activity cache, and profileImgSize and
 * transparentBackground must be set by the ButterKnife binding before they are read.
 */
package com.quarinix.profileMatch.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import lib.app.image.ProfileImageTransformation;
import app.location2.LocationViewModel;
import app.profile2.ProfileViewModel;
import app.push.ResourceIds;
import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quarinix.R;
import com.quarinix.activity.FullScreenImageActivity;
import com.quarinix.apiModel.ProfileResponse;
import com.quarinix.base.BaseActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * Shows the profile of a matched user; the profile picture can be opened full screen.
 */
public final class MatchProfileActivity extends BaseActivity<ProfileViewModel> {
   /**
    * Maps layout ids to views and is created lazily on the first lookup.
    */
   public HashMap _$_findViewCache;
   /**
    * Null until bindProfile sees an image URL; onClickEnlargePicture passes whatever it holds.
    */
   public String imgUrl;
   /**
    * Filled, together with transparentBackground, by MatchProfileActivity_ViewBinding during
    * ButterKnife.bind, so neither is set before onCreate reaches that call.
    */
   public int profileImgSize;
   public Drawable transparentBackground;

   public final void onClickBack() {
      this.onBackPressed();
   }

   public final void onClickEnlargePicture() {
      FullScreenImageActivity.Companion companion = FullScreenImageActivity.companion;
      ImageView profileImage = (ImageView)this._$_findCachedViewById(ResourceIds.profileImg);
      // Opens the picture full screen from the profile view; if no profile with an image has been
      // bound yet, imgUrl is still null here.
      companion.launch(profileImage, this, this.imgUrl, true);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.fragment_profile);
      // Binding must follow setContentView because it looks up views, and it also sets
      // transparentBackground, which this method reads further down.
      ButterKnife.bind(this);
      // Without the matched user's id nothing can be fetched, so the else branch shows a toast and
      // closes the screen.
      if (this.getIntent().hasExtra("matched_user_id")) {
         ShimmerFrameLayout shimmer = (ShimmerFrameLayout)this._$_findCachedViewById(ResourceIds.shimmerContainer);
         // The shimmer placeholder stays visible until the loading observer sees false.
         ViewExtensions.show(shimmer);
         ((ShimmerFrameLayout)this._$_findCachedViewById(ResourceIds.shimmerContainer)).startShimmer();
         ProfileViewModel viewModel = this.getViewModel();
         // getViewModel may return null, in which case no fetch is started and the shimmer keeps
         // running.
         if (viewModel != null) {
            viewModel.fetchProfile(this.getIntent().getStringExtra("matched_user_id"));
         }

         ImageView profileImage = (ImageView)this._$_findCachedViewById(ResourceIds.profileImg);
         ViewExtensions.setRoundedBackground(profileImage, -1, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 62);
         ((EditText)this._$_findCachedViewById(ResourceIds.job)).setFocusable(false);
         ((EditText)this._$_findCachedViewById(ResourceIds.city)).setFocusable(false);
         // Disabling the job and city inputs, removing their focus and giving them a transparent
         // background makes them look and act like plain read-only labels.
         EditText field = (EditText)this._$_findCachedViewById(ResourceIds.job);
         field.setEnabled(false);
         field = (EditText)this._$_findCachedViewById(ResourceIds.city);
         field.setEnabled(false);
         field = (EditText)this._$_findCachedViewById(ResourceIds.job);
         field.setFocusableInTouchMode(false);
         field = (EditText)this._$_findCachedViewById(ResourceIds.city);
         field.setFocusableInTouchMode(false);
         field = (EditText)this._$_findCachedViewById(ResourceIds.city);
         Drawable background = this.transparentBackground;
         field.setBackground(background);
         field = (EditText)this._$_findCachedViewById(ResourceIds.job);
         background = this.transparentBackground;
         field.setBackground(background);
         TextView editButton = (TextView)this._$_findCachedViewById(ResourceIds.editButton);
         // The edit button is hidden and the back button shown, since this screen shows another
         // user's profile.
         ViewExtensions.hide(editButton);
         ImageView backButton = (ImageView)this._$_findCachedViewById(ResourceIds.backButton);
         ViewExtensions.show(backButton);
      } else {
         ViewExtensions.showToast(this, R.string.profile_not_found);
         this.finish();
      }

   }

   @Override
   public void observeViewModel() {
      super.observeViewModel();
      ProfileViewModel viewModel = this.getViewModel();
      if (viewModel != null) {
         // Each new ProfileResponse is drawn through bindProfile; a null response draws nothing.
         LiveData profileData = viewModel.getProfileLiveData();
         if (profileData != null) {
            profileData.observe(this, new Observer<ProfileResponse>() {
               @Override
               public void onChanged(ProfileResponse response) {
                  MatchProfileActivity.this.bindProfile(response);
               }
            });
         }
      }

      ProfileViewModel loadingModel = this.getViewModel();
      if (loadingModel != null) {
         LiveData loadingData = loadingModel.observeLoading();
         if (loadingData != null) {
            loadingData.observe(this, new Observer<Boolean>() {
               @Override
               public void onChanged(Boolean loading) {
                  // Only a false value acts here: it hides and stops the shimmer, while true
                  // leaves the placeholder as it is.
                  if (!loading) {
                     ShimmerFrameLayout shimmer = (ShimmerFrameLayout)MatchProfileActivity.this._$_findCachedViewById(ResourceIds.shimmerContainer);
                     ViewExtensions.hide(shimmer);
                     ((ShimmerFrameLayout)MatchProfileActivity.this._$_findCachedViewById(ResourceIds.shimmerContainer)).stopShimmer();
                  }

               }
            });
         }
      }

   }

   public final void bindProfile(ProfileResponse profileResponse) {
      // Each field is applied only when non-null, so a missing value keeps whatever the view
      // already shows.
      if (profileResponse != null) {
         String value = profileResponse.getImageUrl();
         if (value != null) {
            RequestCreator request = Picasso.get().load(value);
            int size = this.profileImgSize;
            // Picasso scales the picture to a square of profileImgSize pixels before the
            // transformation runs.
            request.resize(size, size);
            request.transform(new ProfileImageTransformation());
            request.into((ImageView)this._$_findCachedViewById(ResourceIds.profileImg), null);
            // Set only when a URL is present, so the full-screen viewer gets the last non-null
            // URL.
            this.imgUrl = value;
         }

         value = profileResponse.getFirstName();
         if (value != null) {
            TextView nameView = (TextView)this._$_findCachedViewById(ResourceIds.profileName);
            nameView.setText(value);
         }

         Number age = profileResponse.getAge();
         if (age != null) {
            int years = age.intValue();
            TextView ageView = (TextView)this._$_findCachedViewById(ResourceIds.age);
            String yearsOld = this.getString(R.string.years_old);
            // For age 29 this gives "29 " followed by the years_old text; no locale is passed
            // here, so the device default formats the number.
            String ageText = String.format("%d %s", Arrays.copyOf(new Object[]{years, yearsOld}, 2));
            ageView.setText(ageText);
         }

         value = profileResponse.getJob();
         if (value != null) {
            ((EditText)this._$_findCachedViewById(ResourceIds.job)).setText(value);
         }

         value = profileResponse.getCityState();
         if (value != null) {
            ((EditText)this._$_findCachedViewById(ResourceIds.city)).setText(value);
         }

         Number distanceMiles = profileResponse.getDistanceMiles();
         if (distanceMiles != null) {
            // intValue truncates rather than rounds: 4.9 miles is shown as 4.
            int miles = distanceMiles.intValue();
            TextView distanceView = (TextView)this._$_findCachedViewById(ResourceIds.distance);
            // Locale.US keeps the digits in ASCII whatever the device language.
            Locale locale = Locale.US;
            String milesLabel = this.getString(R.string.miles);
            String distanceText = String.format(locale, "%d %s", Arrays.copyOf(new Object[]{miles, milesLabel}, 2));
            distanceView.setText(distanceText);
         }

      }
   }

   @Override
   public ProfileViewModel createViewModel() {
      // ViewModelProvider returns the same ProfileViewModel for this activity across configuration
      // changes.
      ViewModel viewModel = (new ViewModelProvider(this)).get(ProfileViewModel.class);
      return (ProfileViewModel)viewModel;
   }

   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      // A null from findViewById is stored too, but get also returns null for it, so such ids are
      // looked up again on every call.
      View cached = (View)this._$_findViewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }
}
