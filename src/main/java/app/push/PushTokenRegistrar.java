package app.push;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;
import java.util.Map;

public final class PushTokenRegistrar implements OnSuccessListener<InstanceIdResult>{

	@Override
	public void onSuccess(InstanceIdResult result){
		// A null result leaves the token null, so nothing is stored and no observer is told.
		String token=result!=null ? result.getToken() : null;
		if(token!=null){
			Map map=new HashMap<>(1);
			map.put("fcm_registration_id",token);
			// Stored under "push"; Bugsnag tells its observers about every entry added.
			Bugsnag.addMetadata("push",map);
		}
	}

	public static final PushTokenRegistrar instance=new PushTokenRegistrar();
}
