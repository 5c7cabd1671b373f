/*
 * A photo step in the phone login flow. PhotoHelper asks for permissions, handles activity
 * results, crops the image and checks for a face. The fragment observes its crop results to
 * preview the image, JPEG-encode it to Base64 and hand it to the auth view model with
 * setProfileImage. It then asks the helper to detect a face. That result switches the button label
 * between add photo and continue, and the label decides what the next tap does. Views are found
 * through findChildView's cache, which is emptied in onDestroyView.
 */
package com.quarinix.loginWithPhone.photos.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.push.ResourceIds;
import app.phone.auth.PhoneAuthViewModel;
import app.photos.task.PhotosLoadTask;
import app.photos.viewmodel.PhotosViewModel;
import app.session.ImageResult;

import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quarinix.helper.PhotoHelper;
import com.quarinix.loginWithPhone.base.BasePhoneLoginFragment;
import com.quarinix.widget.ButtonWithProgress;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import lib.app.image.ProfileImageTransformation;

public final class PhotosFragment extends BasePhoneLoginFragment<PhotosViewModel> {
  /**
   * Cache of child views keyed by id, filled by findChildView and emptied by clearViewCache.
   */
  public HashMap viewCache18;

  /**
   * The last bitmap passed to loadPhotoPreview; it is also used to read the image width.
   */
  public Bitmap photoBitmap;

  /**
   * Base64 JPEG of the last previewed bitmap, the same value sent to setProfileImage.
   */
  public String photoBase64;

  public PhotoHelper photoHelper;

  /**
   * Filled by initViews from the current layout, with a larger headerImg, the header set to gone
   * and a bigger subHeader top margin.
   */
  public final ConstraintSet enlargedConstraints = new ConstraintSet();

  /**
   * Filled by initViews as an unchanged copy of parentContainer's constraints.
   */
  public final ConstraintSet defaultConstraints = new ConstraintSet();

  /**
   * Set by view binding from R.string.cont and compared with the button label in AddPhotoAction.
   */
  public String continueStr;

  public String addPhotoStr;

  /**
   * Set by view binding; getParentContainer throws while it is still null.
   */
  public ConstraintLayout parentContainer;

  // The button either continues the flow or opens the photo picker, depending on its label.
  public final class AddPhotoAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
      // The label comes from showValidationState. After a face is found it reads cont, which
      // equals continueStr; otherwise it reads add_photo. Any other text makes the tap do nothing.
      CharSequence currentText = ((ButtonWithProgress) findChildView(ResourceIds.addPhotoButton))
          .getText();
      if (Intrinsics.areEqual((Object) currentText, (Object) PhotosFragment.this.getContinueStr())) {
        PhoneAuthViewModel authViewModel =
            PhotosFragment.this.getViewModel2();
        if (authViewModel != null) {
          // Passes step 0 to the auth view model; nothing happens if getViewModel2 returns null.
          authViewModel.setStep(0L);
        }
      } else if (Intrinsics.areEqual((Object) currentText, (Object) PhotosFragment.this.getAddPhotoStr())) {
        final PhotoHelper helper = PhotosFragment.this.photoHelper;
        if (helper != null) {
          helper.requestPermissions();
        }
      }
      // Function0 must return a value, so the action returns Unit.
      return Unit.INSTANCE;
    }

    public AddPhotoAction() {
      // The arity is 0 because invoke takes no arguments.
      super(0);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater == null) {
      // checkNotNullParameter throws for a null inflater, so the throw below is never reached.
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      throw null;
    }
    // attachToRoot is false because the fragment returns the view and does not add it to the
    // container itself.
    View view = inflater.inflate(com.quarinix.R.layout.fragment_photos, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The helper is created before super.onCreate, so it already exists when the base class's
    // onCreate runs.
    photoHelper = new PhotoHelper(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public PhotosViewModel createViewModel() {
    // Scoping the provider to this fragment returns the same PhotosViewModel for as long as the
    // fragment's ViewModel store lives.
    ViewModel viewModel =
        new ViewModelProvider(this).get(PhotosViewModel.class);
    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026tosViewModel::class.java)");
    return (PhotosViewModel) viewModel;
  }

  @Override
  public void initViews() {
    // Both clones need parentContainer to be bound already, because getParentContainer throws
    // otherwise.
    this.defaultConstraints.clone(getParentContainer());
    enlargedConstraints.clone(getParentContainer());
    int enlargedImageSize =
        getResources().getDimensionPixelSize(com.quarinix.R.dimen.enlargedImgSize);
    this.enlargedConstraints.constrainWidth(com.quarinix.R.id.headerImg, enlargedImageSize);
    this.enlargedConstraints.constrainHeight(com.quarinix.R.id.headerImg, enlargedImageSize);
    // 8 is View.GONE, so the header takes no space in the enlarged layout.
    this.enlargedConstraints.setVisibility(com.quarinix.R.id.header, 8);
    int largePhotoTopMargin =
        getResources().getDimensionPixelSize(com.quarinix.R.dimen.largePhotoTopMargin);
    // 3 is ConstraintSet.TOP, so only the subHeader's top margin changes.
    this.enlargedConstraints.setMargin(com.quarinix.R.id.subHeader, 3, largePhotoTopMargin);
    ((ButtonWithProgress) findChildView(ResourceIds.addPhotoButton))
        .setClickListener(new AddPhotoAction());
  }

  @Override
  public void observeViewModel() {
    LiveData codeTimerActive;
    super.observeViewModel();
    PhoneAuthViewModel authViewModel = getViewModel2();
    // Each observer uses the fragment as its lifecycle owner, so updates arrive only while it is
    // started and stop when it is destroyed.
    if (authViewModel != null && (codeTimerActive = authViewModel.getCodeTimerActive()) != null) {
      codeTimerActive.observe(this, new Observer() {
        @Override
        public final void onChanged(Object value) {
          Boolean active = (Boolean) value;
          Intrinsics.checkNotNullExpressionValue(active, "it");
          // Every true value from the code timer asks for photo permissions again; false values
          // are ignored.
          if (active.booleanValue()) {
            final PhotoHelper helper =
                PhotosFragment.this.photoHelper;
            if (helper != null) {
              helper.requestPermissions();
            }
          }
        }
      });
    }
    PhotoHelper helper = this.photoHelper;
    if (helper != null) {
      LiveData detectFaceData = helper.getFaceDetectedData();
      if (detectFaceData != null) {
        detectFaceData.observe(this, new Observer() {
          @Override
          public final void onChanged(Object value) {
            Boolean validImage = (Boolean) value;
            Intrinsics.checkNotNullExpressionValue(validImage, "validImage");
            // The face check result decides the button label and, when no face is found, shows a
            // dialog.
            PhotosFragment.showValidationState(PhotosFragment.this, validImage.booleanValue());
          }
        });
      }
    }
    helper = this.photoHelper;
    if (helper != null) {
      LiveData cropResultData = helper.getCropResultData();
      if (cropResultData != null) {
        cropResultData.observe(this, new Observer() {
          @Override
          public void onChanged(Object value) {
            ImageResult result = (ImageResult) value;
            Bitmap bitmap = result.getBitmap();
            Uri uri = result.getUri();
            // A crop result leads to the preview, the Base64 upload to the view model and the face
            // check, in that order.
            PhotosFragment.onPhotoSelected(PhotosFragment.this, bitmap, uri);
          }
        });
      }
    }
  }

  /**
   * View binding calls this for taps on the header, the header image and the subheader.
   */
  public final void onClickAddPhoto() {
    final PhotoHelper helper = this.photoHelper;
    if (helper != null) {
      helper.requestPermissions();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every activity result goes to the helper, which picks out its own request codes.
    PhotoHelper helper = this.photoHelper;
    if (helper != null) {
      helper.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onPageSelected(int statusBarHeight) {
    super.onPageSelected(statusBarHeight);
    ImageView headerImg = (ImageView) findChildView(ResourceIds.headerImg);
    Intrinsics.checkNotNullExpressionValue(headerImg, "headerImg");
    // Hides the soft keyboard through the window of headerImg.
    ViewExtensions.hideKeyboard(headerImg);
  }

  public final void loadPhotoPreview(Bitmap bitmap, Uri uri) {
    // A null bitmap returns at once and leaves the old preview and Base64 value unchanged.
    if (bitmap == null) {
      return;
    }
    this.photoBitmap = bitmap;
    int maxWidth =
        getParentContainer().getWidth();
    // Picasso loads the image from the uri; the bitmap is only used for its width and for
    // encoding.
    RequestCreator creator = Picasso.get()
        .load(uri);
    ProfileImageTransformation imageWrapper2 = new ProfileImageTransformation();
    creator.transform(imageWrapper2);
    int width = ViewExtensions.orZero(photoBitmap != null ? Integer.valueOf(photoBitmap.getWidth()) : null);
    // For example, a 2000-pixel bitmap in a 1080-pixel container is resized to 1080×1080. An
    // 800-pixel bitmap keeps its size.
    if (width > maxWidth && maxWidth > 0) {
      creator.resize(maxWidth, maxWidth);
    }
    creator.into((ImageView) findChildView(ResourceIds.headerImg), null);
    if (bitmap == null) {
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      throw null;
    }
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    // Quality 100 is the highest JPEG setting, so the Base64 string can be large.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    byte[] byteArray = outputStream.toByteArray();
    // Flag 0 is Base64.DEFAULT, which adds line breaks to the output.
    String imageBase64 = Base64.encodeToString(byteArray, 0);
    Intrinsics.checkNotNullExpressionValue(imageBase64, "Base64.encodeToString(bi\u2026(bitmap), Base64.DEFAULT)");
    photoBase64 = imageBase64;
    PhoneAuthViewModel authViewModel = getViewModel2();
    if (authViewModel != null) {
      authViewModel.setProfileImage(photoBase64);
    }
    ((ImageView) findChildView(ResourceIds.headerImg)).postDelayed(new PhotosLoadTask(this)
        , 500L);
    TextView headerView = (TextView) findChildView(ResourceIds.header);
    Intrinsics.checkNotNullExpressionValue(headerView, "header");
    ViewExtensions.hide(headerView);
    PhotoHelper helper = this.photoHelper;
    if (helper != null) {
      // The helper's result comes back through getFaceDetectedData and lands in
      // showValidationState.
      helper.detectFace(bitmap);
    }
  }

  public static final void onPhotoSelected(PhotosFragment fragment, Bitmap bitmap, Uri uri) {
    fragment.loadPhotoPreview(bitmap, uri);
  }

  public static final void showValidationState(PhotosFragment fragment, boolean validImage) {
    // A valid photo relabels the button to cont, so the next tap continues the flow.
    if (validImage) {
      ((TextView) fragment.findChildView(ResourceIds.subHeader))
          .setText(com.quarinix.R.string.change_photo);
      ((ButtonWithProgress) fragment.findChildView(ResourceIds.addPhotoButton))
          .setText(com.quarinix.R.string.cont);
      return;
    }
    TextView textView = (TextView) fragment.findChildView(ResourceIds.subHeader);
    Intrinsics.checkNotNullExpressionValue(textView, "subHeader");
    // An empty string clears the subheader; the button goes back to add_photo, so the next tap
    // reopens the picker.
    textView.setText("");
    ((ButtonWithProgress) fragment.findChildView(ResourceIds.addPhotoButton))
        .setText(com.quarinix.R.string.add_photo);
    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.getActivity());
    dialogBuilder.setTitle(com.quarinix.R.string.photo_disapproved);
    dialogBuilder.setMessage(com.quarinix.R.string.photo_disapproved_body);
    // A null listener means OK only closes the dialog.
    dialogBuilder.setPositiveButton(com.quarinix.R.string.ok, null);
    dialogBuilder.show();
  }

  /**
   * Returns null without caching while the fragment has no view. Otherwise it behaves like the row
   * view's cache, and a null result is looked up again on each call.
   */
  public View findChildView(int id) {
    if (this.viewCache18 == null) {
      this.viewCache18 = new HashMap();
    }
    View view = (View) this.viewCache18.get(id);
    if (view == null) {
      View root = getView();
      if (root == null) {
        view = null;
      } else {
        view = root.findViewById(id);
        this.viewCache18.put(id, view);
      }
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache18;
    if (cache != null) {
      cache.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Emptying the cache stops a later view hierarchy from getting child views of the destroyed
    // one.
    clearViewCache();
  }

  /**
   * Each getter throws UninitializedPropertyAccessException if view binding has not yet set its
   * field.
   */
  public final String getAddPhotoStr() {
    String value = this.addPhotoStr;
    if (value != null) {
      return value;
    }
    Intrinsics.throwUninitializedPropertyAccessException("addPhotoStr");
    throw null;
  }

  public final String getContinueStr() {
    String value = this.continueStr;
    if (value != null) {
      return value;
    }
    Intrinsics.throwUninitializedPropertyAccessException("continueStr");
    throw null;
  }

  public final ConstraintLayout getParentContainer() {
    ConstraintLayout value = this.parentContainer;
    if (value != null) {
      return value;
    }
    Intrinsics.throwUninitializedPropertyAccessException("parentContainer");
    throw null;
  }
}
