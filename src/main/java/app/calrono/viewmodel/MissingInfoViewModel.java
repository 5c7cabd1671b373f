/*
 * Collects a missing email and birthday into one MissingInfo object. Each update writes its field
 * and then posts true to updatedState so observers know the info changed.
 */
package app.calrono.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.location2.LocationViewModel;

import com.quarinix.calroNo.model.MissingInfo;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class MissingInfoViewModel
		extends LocationViewModel {


  public MissingInfoViewModel(Application app) {
	  super
        (app);

	  // This null check runs only after super has already received the application.
	  if (app == null) {
      Intrinsics.checkNotNullParameter(app, "application");
      throw null;
    }


    missingInfo = new MissingInfo(null,
          null, 3, null);

    updatedState = new MutableLiveData<>();
  }

  public final MutableLiveData<Boolean> updatedState;


  public final void updateEmail(String email) {
    if (email == null) {
      Intrinsics.checkNotNullParameter(email, "email");
      throw null;
    }


      missingInfo.setEmail(email);
      // LiveData.setValue must be called on the main thread, so both update methods are
      // main-thread only.
      updatedState.setValue(true);

  }



  public MissingInfo missingInfo;
  public final LiveData<Boolean> getUpdatedState() {
    return updatedState;
  }
  public final MissingInfo getMissingInfo() {
    return missingInfo;
  }

  public final void updateBirthday(String birthday) {

    if (birthday == null) {
      Intrinsics.checkNotNullParameter(birthday, "birthday");
      throw null;
    }

    missingInfo.setBirthday(birthday);
    updatedState.setValue(true);

  }

}
