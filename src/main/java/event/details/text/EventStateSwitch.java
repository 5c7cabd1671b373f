/*
 * Lookup table from an EventState ordinal to a case number from 1 to 6, with unlisted states left
 * at 0. Its numbering differs from billing.sku.EventStateOrdinals, where SOLD_OUT is 6, so the two
 * tables are not interchangeable.
 */
package event.details.text;

import com.quarinix.apiModel.EventState;

/**
 * Maps EventState ordinals to switch case indices.
 */
public final class EventStateSwitch {
	public static final int[] $SwitchMap$com$quarinix$apiModel$EventState = new int[EventState.values().length];

	static {
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.PURCHASABLE.ordinal()] = 1;
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.PAST.ordinal()] = 2;
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.GOING.ordinal()] = 3;
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.SOLD_OUT.ordinal()] = 4;
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.CHECK_IN_NOW.ordinal()] = 5;
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.HAPPENING_NOW.ordinal()] = 6;
	}
}
