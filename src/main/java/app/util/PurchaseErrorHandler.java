package app.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Records a fixed message, then the exception, through Crashlytics. Any argument that isn't an
 * Exception fails the cast.
 */
public final class PurchaseErrorHandler extends Lambda implements Function1 {
    public static final PurchaseErrorHandler INSTANCE;

    @Override
    public Object invoke(Object o) {
        Exception it = (Exception) o;
        FirebaseCrashlytics.getInstance().log("addPendingPurchaseToFirestore() failed");
        FirebaseCrashlytics.getInstance().recordException(it);
        return Unit.INSTANCE;
    }

    public PurchaseErrorHandler() {
        super(1);
    }

    static {
        INSTANCE = new PurchaseErrorHandler();
    }
}
