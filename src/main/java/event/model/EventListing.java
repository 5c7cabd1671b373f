package event.model;

import com.quarinix.apiModel.UserAttendance;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event listing data.
 *
 * @property title Event title
 * @property subTitle Event sub-title
 * @property date Date of event
 * @property region Region of the event
 * @property price Price of event
 * @property fullDescription Text describing event in detail
 * @property isFavorite Whether or not the user saved this event
 * @property attendees List of users attending
 */
public final class EventListing {
	public final String title;
	public final String subTitle;
	/**
	 * Length of one date in seconds; the screen shows it in minutes.
	 */
	public final long secondsPerSession;
	public final String date;
	public final String region;
	public final String price;
	public final String fullDescription;
	public final boolean isFavorite;
	/**
	 * This is the only non-final field. It may be null and holds the caller's list itself, not a
	 * copy.
	 */
	public List<UserAttendance> attendees;
	
	/**
	 * Every string argument must be non-null or the constructor throws; the number, flag
	 * and attendees are not checked.
	 */
	public EventListing(String title, String subTitle, long secondsPerSession, String date, String region, String price, String fullDescription, boolean isFavorite, List<UserAttendance> attendees) {
		if (title == null) {
			Intrinsics.checkNotNullParameter(title, "title");
			throw null;
		}
		
		if (subTitle == null) {
			Intrinsics.checkNotNullParameter(subTitle, "subTitle");
			throw null;
		}
		
		if (date == null) {
			Intrinsics.checkNotNullParameter(date, "date");
			throw null;
		}
		
		if (region == null) {
			Intrinsics.checkNotNullParameter(region, "region");
			throw null;
		}
		
		if (price == null) {
			Intrinsics.checkNotNullParameter(price, "price");
			throw null;
		}
		
		if (fullDescription == null) {
			Intrinsics.checkNotNullParameter(fullDescription, "fullDescription");
			throw null;
		}
		
		this.title = title;
		this.subTitle = subTitle;
		this.secondsPerSession = secondsPerSession;
		this.date = date;
		this.region = region;
		this.price = price;
		this.fullDescription = fullDescription;
		this.isFavorite = isFavorite;
		this.attendees = attendees;
	}
}
