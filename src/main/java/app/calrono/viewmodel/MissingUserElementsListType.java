package app.calrono.viewmodel;

import com.quarinix.calroNo.model.MissingUserElements;

import java.util.List;

// Type token for a list of missing user elements
public final class MissingUserElementsListType
		extends com.google.gson.reflect.TypeToken
      <List<? extends MissingUserElements>> {
	}
