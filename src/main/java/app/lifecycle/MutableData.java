package app.lifecycle;

import androidx.lifecycle.MutableLiveData;

/** MutableLiveData whose {@link #post} hands a value to the observers from any thread. */
public class MutableData<T> extends MutableLiveData<T> {

    public MutableData() {
        super();
    }

    public MutableData(T value) {
        super(value);
    }

    public void post(T value) {
        postValue(value);
    }
}
