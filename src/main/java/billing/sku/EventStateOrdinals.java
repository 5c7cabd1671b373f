/*
 * Lookup table from an EventState ordinal to a case number from 1 to 6 for the six listed states.
 * Any state not listed keeps the array default of 0, and the array is sized from values().length,
 * so every state has a slot.
 */
package billing.sku;

import com.quarinix.apiModel.EventState;

/**
 * Maps EventState ordinals to switch case indices.
 */
public final class EventStateOrdinals {
	public static final int[] $SwitchMap$com$quarinix$apiModel$EventState = new int[EventState.values().length];

	static {
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.PURCHASABLE.ordinal()] = 1;
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.PAST.ordinal()] = 2;
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.GOING.ordinal()] = 3;
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.CHECK_IN_NOW.ordinal()] = 4;
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.HAPPENING_NOW.ordinal()] = 5;
		$SwitchMap$com$quarinix$apiModel$EventState[EventState.SOLD_OUT.ordinal()] = 6;
	}
}
