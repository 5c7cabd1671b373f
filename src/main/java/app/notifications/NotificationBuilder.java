/*
 * Collects notification settings through chainable setters and turns them into an Android
 * notification. buildAsync picks one path: with an image URL it starts a thread running
 * BitmapLoader with BuildCallback mode 0 for a big picture. Otherwise, with an icon URL, it does
 * the same with mode 1 for a large icon, and otherwise it builds at once without bitmaps. Every
 * path runs buildNotification, ORs the extra flags in through addExtraFlags and hands the result
 * to the listener; show uses that listener to post under notificationId. buildNotification logs a
 * warning and yields null when title, message or context is missing.
 */
package app.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import androidx.core.app.NotificationCompat;

import app.log.Logger;

import com.quarinix.R;
import com.quarinix.entryPoint.EntryPointActivity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.lang3.RandomStringUtils;

public final class NotificationBuilder{
	public CharSequence bigText;
	public String imageUrl;
	public String title;
	public String message;
	public String category="msg";
	/**
	 * Default 2 equals NotificationCompat.PRIORITY_MAX.
	 */
	public int priority=2;
	public Context context;
	/**
	 * Each value is ORed into Notification.flags after building, e.g. values 2 and 16 turn flags 0
	 * into 18.
	 */
	public List<Integer> flags;
	public List<NotificationCompat.Action> actions;
	public Map<String, String> extras;
	public String iconUrl;
	/**
	 * Id passed to NotificationManager.notify in show, so a later show with the same id replaces
	 * the shown notification.
	 */
	public int notificationId=3;
	public boolean autoCancel=true;
	/**
	 * When true, the pending intent becomes the full-screen intent instead of the content intent.
	 */
	public boolean fullScreen;
	public boolean ongoing;
	public String channelId="general";
	/**
	 * Replaces the default EntryPointActivity intent; extras and the random message id are then
	 * written into this same object.
	 */
	public Intent intent;
	/**
	 * The last constructor argument picks the defaults. 12 is 8|4, so lights are on and importance
	 * becomes 3. 8 forces importance 3 and keeps the lights value given. 6 is 4|2, which turns on
	 * badge and lights and keeps importance 5.
	 */
	public static final Map<String, ChannelConfig> channels=MapsKt.mapOf(
			new Pair[]{
					new Pair<>("general",new ChannelConfig("General",false,false,0,12))
					,new Pair<>("event_info",new ChannelConfig("Event Information",false,false,0,12))
					,new Pair<>("active_events",new ChannelConfig("Active events",false,true,0,8))
					,new Pair<>("incoming_video_call",new ChannelConfig("Incoming video call",false,false,5,6))
					,new Pair<>("new_messages",new ChannelConfig("New Messages",false,true,0,8))
			}
	);
	public static final Companion Companion=new Companion(null);

	/**
	 * Keeps the application context rather than the one given and defaults the title to the app
	 * name. A null context leaves both null, so buildNotification returns null until a title is
	 * set and, since context stays null, even after.
	 */
	public NotificationBuilder(Context _context){
		context=_context!=null ? _context.getApplicationContext() : null;
		title=_context!=null ? _context.getString(R.string.app_name) : null;
	}
	public NotificationBuilder setMessage(final String msg){
		message=msg;
		return this;
	}
	public NotificationBuilder setTitle(final String t){
		title=t;
		return this;
	}
	/**
	 * The list is created on first use, and actions are added to the notification in the order
	 * they were added here.
	 */
	public NotificationBuilder addAction(final NotificationCompat.Action action){
		if(actions==null){
			actions=new ArrayList<>();
		}
		final List<NotificationCompat.Action> actionsList=actions;
		if(actionsList!=null){
			actionsList.add(action);
		}
		return this;
	}
	public NotificationBuilder setCategory(final String _category){
		category=_category;
		return this;
	}
	// The names the incoming-call service calls.
	public NotificationBuilder callCategory(final String _category){
		return setCategory(_category);
	}
	public NotificationBuilder setHeadsUpBehavior(final int _priority){
		return setPriority(_priority);
	}
	public NotificationBuilder setPriority(final int _priority){
		priority=_priority;
		return this;
	}
	public NotificationBuilder setExtras(final Map<String, String> _extras){
		extras=_extras;
		return this;
	}
	/**
	 * Returns null and logs a warning unless title, message and context are all set. buildOption
	 * 3, as used by buildAsync without URLs, discards both bitmaps.
	 */
	public static NotificationCompat.Builder buildNotification(NotificationBuilder nb, final Bitmap image, final Bitmap iconBitmap, final int buildOption){
		NotificationCompat.Builder notificationCompatBuilder=null;

		// bits of buildOption drop the matching bitmap: 1 the image, 2 the icon
		Bitmap image1=(buildOption&1)==0 ? image : null;
		Bitmap iconBitmap1=(buildOption&2)==0 ? iconBitmap : null;

		Context context=nb.context;
		if(nb.title!=null && nb.message!=null && context!=null){
			Intent intent=new Intent(context,EntryPointActivity.class);
			if(nb.intent!=null)
				intent=nb.intent;
			final Map<String, String> localExtras=nb.extras;
			if(localExtras!=null){
				for(Map.Entry<String, String> entry:localExtras.entrySet())
					intent.putExtra(entry.getKey(),entry.getValue());
			}
			// A fresh 10-character alphanumeric id is stored on every build, so repeated builds
			// never share it.
			intent.putExtra("google.message_id",RandomStringUtils.randomAlphanumeric(10));
			int flag=PendingIntent.FLAG_UPDATE_CURRENT;
			// The request code comes from the random message id, so each build keeps its own extras
			// instead of updating an earlier pending intent that matches this one.
			PendingIntent callIntent=PendingIntent.getActivity(context,intent.getStringExtra("google.message_id").hashCode(),intent,flag);
			NotificationCompat.Builder builder=new NotificationCompat.Builder(nb.context,nb.channelId);

			// 1 is Notification.DEFAULT_SOUND, so only the default sound is requested.
			builder.setDefaults(1);

			builder.setContentTitle(nb.title);
			builder.setContentText(nb.message);
			builder.setPriority(nb.priority);
			builder.setCategory(nb.category);
			int color=ContextCompat.getColor(nb.context,R.color.ic_notification);
			builder.setColor(color);

			int smallIconId=R.drawable.ic_notification;
			builder.setSmallIcon(smallIconId);
			builder.setOngoing(nb.ongoing);
			builder.setAutoCancel(nb.autoCancel);
			if(nb.bigText!=null)
				builder.setSubText(nb.bigText);
			if(iconBitmap1!=null){
				int iconMaxWidth=400;
				int iconMaxHeight=400;

				int width=iconBitmap1.getWidth();
				int height=iconBitmap1.getHeight();
				Bitmap scaledIcon;
				// Scales down keeping the aspect ratio with integer division. For example, 800x400
				// becomes 400x(400*400/800)=400x200, and 300x900 becomes (300*400/900)=133x400.
				// Icons within 400x400 are used as they are.
				if(height>iconMaxHeight||width>iconMaxWidth){
					int newWidth;
					int newHeight;
					if(width<height){
						newWidth=width*iconMaxHeight/height;
						newHeight=iconMaxHeight;
					}else{
						newWidth=iconMaxWidth;
						newHeight=height*iconMaxWidth/width;
					}
					scaledIcon=Bitmap.createScaledBitmap(iconBitmap1,newWidth,newHeight,false);
				}else
					scaledIcon=iconBitmap1;
				// crop the icon to a circle
				Bitmap output=Bitmap.createBitmap(scaledIcon.getWidth(),scaledIcon.getHeight(),Bitmap.Config.ARGB_8888);
				Canvas canvas=new Canvas(output);
				Paint paint=new Paint();

				final int color1=0xFF424242;
				final Rect rect=new Rect(0,0,scaledIcon.getWidth(),scaledIcon.getHeight());
				paint.setAntiAlias(true);
				canvas.drawARGB(0,0,0,0);
				paint.setColor(color1);
				// The radius is half the width, so a non-square icon is clipped to a circle
				// touching only its left and right edges.
				canvas.drawCircle(scaledIcon.getWidth()/2.0f,scaledIcon.getHeight()/2.0f,
						scaledIcon.getWidth()/2.0f,paint);

				// SRC_IN keeps icon pixels only where the opaque grey circle was drawn, so the
				// grey never shows and the corners stay transparent.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(scaledIcon,rect,rect,paint);
				builder.setLargeIcon(output);
			}
			if(nb.fullScreen){
				builder.setFullScreenIntent(callIntent,true);
			}
			else
				builder.setContentIntent(callIntent);

			notificationCompatBuilder=builder;
			if(nb.actions!=null){
				for(NotificationCompat.Action action:nb.actions)
					builder.addAction(action);
			}
			// This runs after the circular icon, so the image also replaces the large icon;
			// bigLargeIcon(null) hides it in the expanded view.
			if(image1!=null){
				NotificationCompat.BigPictureStyle bigPictureStyle=new NotificationCompat.BigPictureStyle();
				bigPictureStyle.bigLargeIcon((Bitmap)null);
				bigPictureStyle.bigPicture(image1);
				bigPictureStyle.setBigContentTitle(nb.title);
				bigPictureStyle.setSummaryText(nb.message);
				builder.setStyle(bigPictureStyle);
				builder.setLargeIcon(image1);
			}
		}else
			Logger.logWarning("build() missing required elements!");
		return notificationCompatBuilder;
	}
	public static final class Companion{
		public Companion(DefaultConstructorMarker marker){
		}
		public final Map<String, ChannelConfig> getChannels(){
			return channels;
		}
	}
	/**
	 * With an image or icon URL, notify happens on whichever thread invokes the BuildCallback.
	 */
	public void show(){
		buildAsync(notification->{
			NotificationManager manager=(NotificationManager)(context!=null ? context.getSystemService(Context.NOTIFICATION_SERVICE) : null);
			if(manager!=null)
				manager.notify(notificationId,notification);
			return Unit.INSTANCE;
		});
	}
	/**
	 * imageUrl takes precedence, so when both URLs are set the icon URL is never loaded.
	 */
	public void buildAsync(final Function1<? super Notification, Unit> listener){
		// A null listener fails through Kotlin's parameter check rather than being skipped.
		if(listener==null){
			Intrinsics.checkNotNullParameter(listener,"listener");
			throw null;
		}
		String localImageUrl=imageUrl;
		if(localImageUrl!=null){
			new Thread(new BitmapLoader(localImageUrl,new BuildCallback(0,this,listener))).start();
		}else{
			final String localIconUrl=iconUrl;
			if(localIconUrl!=null){
				new Thread(new BitmapLoader(localIconUrl,new BuildCallback(1,this,listener))).start();
			}else{
				NotificationCompat.Builder compB=buildNotification(this,null,null,3);
				Notification note=compB!=null ? compB.build() : null;
				listener.invoke(addExtraFlags(note));
			}
		}
	}

	/**
	 * Static entry point used by BuildCallback; it returns the same notification it was given.
	 */
	public static final Notification applyFlags(NotificationBuilder nb,Notification notification){
		nb.addExtraFlags(notification);
		return notification;
	}

	/**
	 * Returns the notification unchanged when no flags are set, and returns null for a null
	 * notification.
	 */
	public final Notification addExtraFlags(final Notification notification){
		List<Integer> localFlags=flags;
		if(localFlags==null){
			return notification;
		}else{
			List<Integer> localFlags2=flags;
			if(localFlags2==null)
			{
				Intrinsics.throwNpe();
				throw null;
			}
			for(int flag : localFlags2){
				if(notification!=null)
					notification.flags|=flag;
			}
			return notification;
		}
	}
}
