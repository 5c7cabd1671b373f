/*
 * Contract for a view that takes data of type T and can be reset.
 */
package app.ui.base;

public interface DataView<T> {
    void setData(T data);

    void reset();
}
