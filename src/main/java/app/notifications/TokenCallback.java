package app.notifications;

import android.os.Handler;
import android.os.Looper;

import com.quarinix.pushNotifications.FcmNotificationService;

import u.n_2;
import u.r.b.b_2;
import u.r.c.j;
import u.r.c.k;

/**
 * Equal ids do nothing; a different id posts the logout, so it runs after this call returns.
 */
public final class TokenCallback extends k implements b_2<String,n_2>{
	public final FcmNotificationService service;
	public final String currentId;

	@Override
	public n_2 a(String myId){
		// A null id throws instead of counting as a changed user.
		if(myId==null)
		{
			j.a("myId");
			throw null;
		}
		// another user id than the known one: reset the session on the main thread
		if(!j.a((Object)currentId,(Object)myId))
			new Handler(Looper.getMainLooper()).post(new LogoutRunnable(this));
		return n_2.a;
	}
	public TokenCallback(FcmNotificationService _service,String id){
		super(1);
		service=_service;
		currentId=id;
	}
}
