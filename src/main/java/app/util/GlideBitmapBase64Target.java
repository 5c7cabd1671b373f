/*
 * Glide target that passes the loaded image to a Kotlin callback as Base64 text, or passes null
 * when the load is cleared or fails. The callback runs once for each event Glide reports, so a
 * caller may receive an encoded string and later a null if the target is cleared.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import app.log.Logger;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GlideBitmapBase64Target extends CustomTarget {
	public final Function1<? super String, Unit> callback;

	@Override
	public void onResourceReady(Object resource, Transition transition) {
		// The resource is cast to Bitmap, so the target must be used with a bitmap load; any other
		// resource type throws ClassCastException.
		Bitmap bitmap = (Bitmap) resource;
		Logger.logEvent("imageUrlToBase64StringGlide.onResourceReady()");
		Function1<? super String, Unit> target = this.callback;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// Re-encodes as JPEG at quality 100 whatever the source format was, so transparency is
		// lost. Flag 0 is Base64.DEFAULT, which inserts line breaks in the output.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
		byte[] imageBytes = byteArrayOutputStream.toByteArray();
		String encoded = Base64.encodeToString(imageBytes, 0);
		target.invoke(encoded);
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
		Logger.logEvent("imageUrlToBase64StringGlide.onLoadCleared()");
		this.callback.invoke(null);
	}

	@Override
	public void onLoadFailed(Drawable errorDrawable) {
		super.onLoadFailed(errorDrawable);
		Logger.logEvent("imageUrlToBase64StringGlide.onLoadCleared()");
		this.callback.invoke(null);
	}

	public GlideBitmapBase64Target(Function1<? super String, Unit> callback) {
		this.callback = callback;
	}
}
