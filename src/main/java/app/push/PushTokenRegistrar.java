/*
 * Receives the Firebase instance-id result and stores its token as Bugsnag metadata in section
 * push under key fcm_registration_id. A null result or token records nothing.
 */
package app.push;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PushTokenRegistrar implements OnSuccessListener<InstanceIdResult>{

	@Override
	public void onSuccess(InstanceIdResult result){
		String token=result!=null ? result.getToken() : null;
		if(token!=null){
			// The map holds a single entry, so the loop below runs once.
			Map map=new HashMap<>(1);
			map.put("fcm_registration_id",token);
			// tell the observers about every metadata entry just added
			for(Map.Entry entry:(Set<Map.Entry>)map.entrySet()){
				String key=(String)entry.getKey();
				Bugsnag.addMetadata("push",key,entry.getValue());
			}
		}
	}

	/**
	 * Shared instance; the class has no fields.
	 */
	public static final PushTokenRegistrar instance=new PushTokenRegistrar();
}
