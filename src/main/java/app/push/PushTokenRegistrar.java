package app.push;

import app.report.user.d1;
import app.report.user.f1;
import app.report.user.i;
import app.report.user.x1;
import b.h.a.c.o.e;
import b.h.d.b0.a;
import b.h.d.b0.v0;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PushTokenRegistrar implements e{

	@Override
	public void a(Object o){
		a result=(a)o;
		// A null result leaves the token null, so nothing is stored and no observer is told.
		String token=result!=null ? ((v0)result).a : null;
		if(token!=null){
			Map map=new HashMap<>(1);
			map.put("fcm_registration_id",token);
			f1 client=i.a().b_4;
			client.a_4.a("push",map);
			// tell the observers about every metadata entry just added
			for(Map.Entry entry:(Set<Map.Entry>)map.entrySet()){
				String key=(String)entry.getKey();
				d1 metadata=client.a_4;
				Map section=(Map)metadata.b_4.get((String)entry.getKey());
				// Observers get one notice per stored entry, only after the whole map is added
				// under "push".
				client.notifyObservers(new x1.b_2("push",key,section));
			}
		}
	}

	public static final PushTokenRegistrar instance=new PushTokenRegistrar();
}
