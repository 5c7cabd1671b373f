package app.notifications;

import android.app.Notification;
import android.graphics.Bitmap;

import n.i.e.g;

import u.n_2;
import u.r.b.b_2;
import u.r.c.k;

public final class BuildCallback extends k implements b_2 {
	public final int mode;
	public final Object builder;
	public final Object listener;

	@Override
	public final Object a(Object image){
		Notification note;
		g built;
		// Mode 0 gets the big image and drops the icon with option 2; mode 1 gets the icon and
		// drops the image with option 1.
		switch(mode){
		case 0:
			built=NotificationBuilder.buildNotification((NotificationBuilder)builder,(Bitmap)image,null,2);
			note=built!=null ? built.a() : null;
			((b_2)listener).a(NotificationBuilder.applyFlags((NotificationBuilder)builder,note));
			return n_2.a;
		case 1:
			built=NotificationBuilder.buildNotification((NotificationBuilder)builder,null,(Bitmap)image,1);
			note=built!=null ? built.a() : null;
			((b_2)listener).a(NotificationBuilder.applyFlags((NotificationBuilder)builder,note));
			return n_2.a;
		default:
			// Any other mode throws a NullPointerException.
			throw null;
		}
	}
	public BuildCallback(int mode,Object builder,Object listener){
		super(1);
		this.mode=mode;
		this.builder=builder;
		this.listener=listener;
	}
}
