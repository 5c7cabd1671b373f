/*
 * Routes a bitmap handed to it into NotificationBuilder by mode, builds the notification, adds the
 * builder's extra flags, and passes the result to the listener. That result may be null when the
 * builder lacks a title, message or context.
 */
package app.notifications;

import android.app.Notification;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BuildCallback extends Lambda implements Function1 {
	public final int mode;
	public final Object builder;
	public final Object listener;

	@Override
	public final Object invoke(Object image){
		Notification note;
		NotificationCompat.Builder built;
		// Mode 0 comes from buildAsync's image URL path and fills the big picture. Mode 1 comes
		// from the icon URL path and fills the large icon. Any other mode throws a
		// NullPointerException.
		switch(mode){
		case 0:
			built=NotificationBuilder.buildNotification((NotificationBuilder)builder,(Bitmap)image,null,2);
			note=built!=null ? built.build() : null;
			((Function1)listener).invoke(NotificationBuilder.applyFlags((NotificationBuilder)builder,note));
			return Unit.INSTANCE;
		case 1:
			built=NotificationBuilder.buildNotification((NotificationBuilder)builder,null,(Bitmap)image,1);
			note=built!=null ? built.build() : null;
			((Function1)listener).invoke(NotificationBuilder.applyFlags((NotificationBuilder)builder,note));
			return Unit.INSTANCE;
		default:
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
