/*
 * Callback contract reporting either a result of type T or an Exception.
 */
package app.ui.base;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(Exception error);
}
