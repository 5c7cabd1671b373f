package app.notifications;

public final class ChannelConfig {
	public final int importance;
	public final boolean lights;
	public final boolean showBadge;
	public final String channelName;

	// bits of defaultsMask pick the default value: 2 for badge, 4 for lights, 8 for priority
	public ChannelConfig(final String title, boolean badge,boolean lights,int priority,final int defaultsMask){
		if((defaultsMask&2)!=0){
			badge=true;
		}
		if((defaultsMask&4)!=0){
			lights=true;
		}
		if((defaultsMask&8)!=0){
			// A set bit overrides the passed value, so mask 12 always yields lights and importance
			// 3.
			priority=3;
		}
		showBadge=badge;
		this.lights=lights;
		importance=priority;
		channelName=title;
	}
}
