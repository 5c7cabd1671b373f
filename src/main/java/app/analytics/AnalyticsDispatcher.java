package app.analytics;

/**
 * Marker for the destinations analytics events are sent to.
 */
public interface AnalyticsDispatcher {

}
