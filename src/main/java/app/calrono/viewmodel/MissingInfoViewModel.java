package app.calrono.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.location2.LocationViewModel;

import com.quarinix.calroNo.model.MissingInfo;

import n.o.s_2;

import u.r.c.j;

public final class MissingInfoViewModel
		extends LocationViewModel {


  public MissingInfoViewModel(Application app) {
	  super
        (app);

	  // This check can only run after super(app), because the super call must come first.
	  if (app == null) {
      j.a("application");
      throw null;
    }


    missingInfo = new MissingInfo(null,
          null, 3, null);

    updatedState = new s_2<>();
  }

  public final s_2<Boolean> updatedState;


  public final void updateEmail(String email) {
    if (email == null) {
      j.a("email");
      throw null;
    }


      missingInfo.setEmail(email);
      // Both updates emit the same true value, so observers cannot tell which field changed.
      updatedState.b(true);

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
      j.a("birthday");
      throw null;
    }

    missingInfo.setBirthday(birthday);
    // The value is emitted again on every call, even when it has not changed.
    updatedState.b(true);

  }

}
