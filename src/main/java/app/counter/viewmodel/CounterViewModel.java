/*
 * Holds a single integer count for the screen, written through postCount and read back as
 * read-only LiveData from the same MutableData field.
 */
package app.counter.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.lifecycle.MutableData;
import app.location2.LocationViewModel;

import org.jetbrains.annotations.NotNull;

public final class CounterViewModel extends LocationViewModel {
	public final MutableData<Integer> countLiveData = new MutableData<>();

	public final void postCount(int count) {
		countLiveData.post(count);
	}

	@NotNull
	public final LiveData<Integer> getCountLiveData() {
		return this.countLiveData;
	}

	public CounterViewModel(@NotNull Application application) {
		super(application);
	}
}
