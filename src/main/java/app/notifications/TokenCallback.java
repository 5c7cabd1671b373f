/*
 * Compares the id passed in with the id captured at construction and, when they differ, posts a
 * LogoutRunnable to the main thread; equal ids do nothing.
 */
package app.notifications;

import android.os.Handler;
import android.os.Looper;

import com.quarinix.pushNotifications.FcmNotificationService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TokenCallback extends Lambda<Unit> implements Function1<String,Unit>{
	public final FcmNotificationService service;
	public final String currentId;

	@Override
	public Unit invoke(String myId){
		// A null id throws through Kotlin's parameter check instead of counting as a mismatch.
		if(myId==null)
		{
			Intrinsics.checkNotNullParameter(myId,"myId");
			throw null;
		}
		// another user id than the known one: reset the session on the main thread
		if(!Intrinsics.areEqual((Object)currentId,(Object)myId))
			new Handler(Looper.getMainLooper()).post(new LogoutRunnable(this));
		return Unit.INSTANCE;
	}
	/**
	 * currentId may be null, in which case any non-null id triggers the logout.
	 */
	public TokenCallback(FcmNotificationService _service,String id){
		super(1);
		service=_service;
		currentId=id;
	}
}
