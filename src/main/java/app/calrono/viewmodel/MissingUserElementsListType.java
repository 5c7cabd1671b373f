package app.calrono.viewmodel;

import com.quarinix.calroNo.model.MissingUserElements;

import java.util.List;

// Type token for a list of missing user elements
public final class MissingUserElementsListType
		extends b.h.f.f0.a
      <List<? extends MissingUserElements>> {
	}
