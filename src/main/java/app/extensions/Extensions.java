package app.extensions;

import com.google.android.gms.tasks.Task;
import com.quarinix.apiModel.ProfileResponse;
import com.quarinix.videoDateRating.model.RatingProfile;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The names some callers use for helpers of {@link ViewExtensions}; each one hands on to it. */
public final class Extensions {

    private Extensions() {
    }

    public static <T> Task<T> addFailureHandler(Task<T> task, Function1<? super Exception, Unit> handler) {
        return ViewExtensions.addFailureHandler(task, handler);
    }

    /** The default-arguments form: with bit 1 of mask set the failure is only logged. */
    public static <T> Task<T> addFailureHandlerDefault(Task<T> task, Function1<? super Exception, Unit> handler, int mask) {
        return ViewExtensions.addFailureHandler(task, (mask & 1) != 0 ? null : handler);
    }

    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return ViewExtensions.mapOf(pairs);
    }

    public static long orDefault(Long value, long defaultValue) {
        return ViewExtensions.orDefault(value, defaultValue);
    }

    public static RatingProfile toRatingProfile(ProfileResponse response) {
        return ViewExtensions.toRatingProfile(response);
    }

    public static Object hashKey(Object o) {
        return ViewExtensions.hashKey(o);
    }
}
