/*
 * Base for activities that share one LocationViewModel and react to its LiveData streams. onCreate
 * builds the view model through the subclass's createViewModel, then registers observers that turn
 * status, detail, toast, error, mock-location and wait-list events into dialogs, toasts, finishes
 * or redirects to other activities. onResume checks location permission and GPS, refreshes the
 * location and may open the mock-location screen. The shared location feed reaches the view model
 * only while checkPermissions is true. Request code 110 and the mockLocationShown flag keep the
 * mock-location screen from opening more than once at a time.
 */
package com.quarinix.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import app.dialog.Span;
import app.dialog.TextMessage;
import app.dialog.ToggleState;
import app.gender.ResultType;
import app.location2.LocationViewModel;
import app.util.LocationHelper;
import app.util.PrefsStore;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseUser;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.entryPoint.EntryPointActivity;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.permission.LocationPermissionActivity;
import com.quarinix.permission.MockLocationActivity;
import com.quarinix.waitlist.view.WaitListActivity;

import app.extensions.ViewExtensions;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity<VM extends LocationViewModel> extends AppCompatActivity {

    /**
     * Set true in onPause before the superclass call and set false in onResume after it, so
     * isPaused reports true between those two callbacks.
     */
    public boolean paused;
    public boolean mockLocationShown;
    /**
     * Only written through setUsingFakeGps; onResume passes it to refreshLocationIfStale.
     */
    public boolean usingFakeGps;
    /**
     * Set once before the exit redirect from the wait list, so a second disabled emission in the
     * same WaitListActivity does not start another activity. It is volatile so the write is
     * visible across threads.
     */
    public volatile boolean waitListRedirected;

    /**
     * Both colors are assigned by BaseActivity_ViewBinding and returned by getColorForType; until
     * that binding runs they hold 0.
     */
    public int colorError;
    public int colorSecondary;

    public final boolean getCheckPermissions() {
        return this.checkPermissions;
    }

    public final VM getViewModel() {
        return this.viewModel;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final void setUsingFakeGps(boolean usingFakeGps) {
        this.usingFakeGps = usingFakeGps;
    }

    /**
     * Defaults to true. When false, onResume skips every permission, GPS and mock-location step,
     * and the location observer stops forwarding updates to the view model.
     */
    public boolean checkPermissions = true;

    public final void setCheckPermissions(boolean checkPermissions) {
        this.checkPermissions = checkPermissions;
    }

    public VM viewModel;

    /**
     * Called once in onCreate, before observeViewModel. A null return leaves all view-model
     * observers unregistered, though the location observer is still added.
     */
    public abstract VM createViewModel();

    /**
     * Static routes that the LiveData observers in observeViewModel use to reach the instance
     * handlers.
     */
    public static final void dispatchWaitListStatus(BaseActivity baseActivity, ToggleState toggleState) {
        baseActivity.handleWaitListStatus(toggleState);
    }

    public static final void dispatchFakeGps(BaseActivity baseActivity, boolean usingFakeGps) {
        baseActivity.handleFakeGps(usingFakeGps);
    }

    /**
     * Returns true if the user has enabled all location permissions used within this app, otherwise false.
     */
    public final boolean hasLocationPermission() {
        Context applicationContext = getApplicationContext();
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Starts true so that a loop which finds no denied permission returns true. The first
        // permission whose check is not 0 (granted) ends the loop with false; for example, fine
        // granted and coarse denied gives false.
        boolean granted = true;
        boolean result;
        if (applicationContext != null) {
            int length = permissions.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    result = granted;
                    break;
                }

                String permission = permissions[i];
                if (ContextCompat.checkSelfPermission(applicationContext, permission) != 0) {
                    result = false;
                    break;
                }

                i++;
            }
        } else {
            result = granted;
        }

        return result;
    }

    /**
     * Each block registers only when the view model and its LiveData are non-null. Each uses this
     * activity as the lifecycle owner, so the callbacks stop once the activity is destroyed.
     */
    public void observeViewModel() {
        VM vm = this.viewModel;
        if (vm != null) {
            LiveData<TextMessage> observeStatus = vm.observeStatus();
            if (observeStatus != null) {
                observeStatus.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        TextMessage textMessage = (TextMessage) o;
                        // The message's highlighted flag becomes finishOnDismiss, so a highlighted
                        // message closes the activity when OK is tapped.
                        BaseActivity.this.showMessageDialog(
                            textMessage.label,
                            textMessage.message,
                            textMessage.highlighted);
                    }
                });
            }
        }

        VM vm2 = this.viewModel;
        if (vm2 != null) {
            LiveData<Span> observeDetail = vm2.observeDetail();
            if (observeDetail != null) {
                observeDetail.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        Span span = (Span) o;
                        // The span's start and end are used as the title and message resource ids,
                        // and inclusive becomes finishOnDismiss.
                        BaseActivity.this.showResourceDialog(
                            span.getStart(),
                            span.getEnd(),
                            span.inclusive);
                    }
                });
            }
        }

        VM vm4 = this.viewModel;
        if (vm4 != null) {
            LiveData<String> observeStatusMessage = vm4.observeStatusMessage();
            if (observeStatusMessage != null) {
                observeStatusMessage.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        String text = (String) o;
                        BaseActivity baseActivity = BaseActivity.this;
                        Intrinsics.checkNotNullExpressionValue(text, "it");
                        ViewExtensions.showToast((Context) baseActivity, (CharSequence) text);
                    }
                });
            }
        }

        VM vm5 = this.viewModel;
        if (vm5 != null) {
            LiveData<Integer> observeRetryCount = vm5.observeRetryCount();
            if (observeRetryCount != null) {
                observeRetryCount.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        Integer value = (Integer) o;
                        BaseActivity baseActivity = BaseActivity.this;
                        Intrinsics.checkNotNullExpressionValue(value, "it");
                        ViewExtensions.showToast(baseActivity, value.intValue());
                    }
                });
            }
        }

        VM vm6 = this.viewModel;
        if (vm6 != null) {
            LiveData<Boolean> observeHasError = vm6.observeHasError();
            if (observeHasError != null) {
                observeHasError.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        // Any emission finishes the activity. The Boolean value itself is never
                        // read, so an emission of false also finishes.
                        BaseActivity.this.finish();
                    }
                });
            }
        }

        VM vm3 = this.viewModel;
        if (vm3 != null) {
            LiveData<Boolean> observeMockLocation = vm3.observeMockLocation();
            if (observeMockLocation != null) {
                observeMockLocation.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        Boolean usingFakeGps = (Boolean) o;
                        BaseActivity baseActivity = BaseActivity.this;
                        Intrinsics.checkNotNullExpressionValue(usingFakeGps, "usingFakeGps");
                        BaseActivity.dispatchFakeGps(baseActivity, usingFakeGps.booleanValue());
                    }
                });
            }
        }

        VM vm7 = this.viewModel;
        if (vm7 != null) {
            LiveData<ToggleState> observeWaitListStatus = vm7.observeWaitListStatus();
            if (observeWaitListStatus != null) {
                observeWaitListStatus.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        ToggleState toggleState = (ToggleState) o;
                        BaseActivity baseActivity = BaseActivity.this;
                        Intrinsics.checkNotNullExpressionValue(toggleState, "waitListed");
                        BaseActivity.dispatchWaitListStatus(baseActivity, toggleState);
                    }
                });
            }
        }

        // Registered even without a view model. Each location is passed on only while
        // checkPermissions is true and a view model exists.
        LocationHelper.INSTANCE.getLocationLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Location location = (Location) o;
                VM currentViewModel;
                if (BaseActivity.this.getCheckPermissions() && (currentViewModel = BaseActivity.this.getViewModel()) != null) {
                    currentViewModel.updateLocation(location);
                }
            }
        });
    }

    public final void showMessageDialog(String title, String message, boolean finishOnDismiss) {
        // A non-null message shows a dialog whose OK button finishes the activity only when
        // finishOnDismiss is true. A null message goes to the Kotlin null check, which throws
        // instead of showing anything.
        if (message != null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(title);
            MaterialAlertDialogBuilder messageBuilder = builder.setMessage(message);
            messageBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    if (finishOnDismiss) {
                        BaseActivity.this.finish();
                    }
                }
            });
            messageBuilder.show();
            return;
        }
        Intrinsics.checkNotNullParameter(message, "message");
        throw null;
    }

    public final void showMockLocation() {
        // mockLocationShown blocks a second launch until onActivityResult sees request code 110
        // and clears it. As a result, repeated mock-location events open at most one screen at a
        // time.
        if (!this.mockLocationShown) {
            startActivityForResult(new Intent(getApplicationContext(), MockLocationActivity.class), 110);
            this.mockLocationShown = true;
        }
    }

    public final void handleFakeGps(boolean usingFakeGps) {
        if (usingFakeGps) {
            showMockLocation();
        } else {
            // On false, the dismiss broadcast is sent through MockLocationActivity.
            // mockLocationShown is cleared only later, in onActivityResult.
            MockLocationActivity.dismissBroadcaster.sendDismissBroadcast(this);
        }
    }

    public final void handleWaitListStatus(ToggleState toggleState) {
        // Outside WaitListActivity, an enabled status sends the user to WaitListActivity and
        // finishes this screen; a disabled status does nothing here.
        if (!(this instanceof WaitListActivity)) {
            if (toggleState.enabled) {
                Intent intent = new Intent(this, WaitListActivity.class);
                // The same flag value is used for all three redirects, and each redirect finishes
                // this activity afterwards.
                intent.setFlags(268468224);
                startActivity(intent);
                finish();
            }
        } else if (!toggleState.enabled && !this.waitListRedirected) {
            this.waitListRedirected = true;
            Context applicationContext = ((WaitListActivity) this).getApplicationContext();
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            User user = PrefsStore.INSTANCE.getUser(applicationContext);
            // Home is chosen only when a signed-in Firebase user exists, the completed_sign_up
            // preference is true and a stored User is found. If any of the three fails, the
            // redirect goes to EntryPointActivity.
            Boolean signedUp = Boolean.valueOf(firebaseUser != null && PrefsStore.INSTANCE.getBoolean2("completed_sign_up", false, applicationContext) && user != null);
            if (signedUp.booleanValue()) {
                Intent intent2 = new Intent(this, HomeActivity.class);
                intent2.setFlags(268468224);
                startActivity(intent2);
            } else {
                Intent intent3 = new Intent(this, EntryPointActivity.class);
                intent3.setFlags(268468224);
                startActivity(intent3);
            }
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 matches showMockLocation, so returning from the mock-location screen
        // allows it to be shown again.
        if (requestCode == 110) {
            this.mockLocationShown = false;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view model must exist before observeViewModel runs, since every observer block reads
        // this field and skips when it is null.
        this.viewModel = createViewModel();
        observeViewModel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem == null) {
            Intrinsics.checkNotNullParameter(menuItem, "item");
            throw null;
        } else if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            onBackPressed();
            return true;
        }
    }

    @Override
    public void onPause() {
        this.paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        VM vm;
        super.onResume();
        this.paused = false;

        if (this.checkPermissions) {
            // Without location permission or GPS, ask the user to enable them. With permission, refresh the
            // location and check whether the last location was a mock one.
            if (!hasLocationPermission() || !LocationHelper.INSTANCE.isGpsEnabled(this)) {
                // The permission screen is started without waiting for it, so the block below
                // still runs in this same call, using the permission state as it is now.
                startActivityForResult(new Intent(getApplicationContext(), LocationPermissionActivity.class), 106);
            }

            if (hasLocationPermission()) {
                if ((vm = viewModel) != null) {
                    vm.refreshLocationIfStale(this.usingFakeGps);
                }
                if (PrefsStore.INSTANCE.wasLastLocationFake(getApplicationContext())) {
                    showMockLocation();
                }
            }
        }
    }

    /**
     * Builds the same dialog as showMessageDialog, but from string resource ids, so int arguments
     * need no null check.
     */
    public final void showResourceDialog(int titleRes, int messageRes, boolean finishOnDismiss) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                if (finishOnDismiss) {
                    BaseActivity.this.finish();
                }
            }
        });
        builder.show();
    }

    public final int getColorForType(ResultType resultType) {
        // REGULAR maps to the secondary color and ERROR maps to the error color; a null type
        // throws through the Kotlin null check.
        if (resultType != null) {
            switch (resultType) {
                case REGULAR:
                    return this.colorSecondary;
                case ERROR:
                    return this.colorError;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            Intrinsics.checkNotNullParameter(resultType, "type");
            throw null;
        }
    }
}
