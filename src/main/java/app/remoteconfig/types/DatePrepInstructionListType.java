/*
 * Gson type token that captures the generic type List of DatePrepInstruction.
 */
package app.remoteconfig.types;

import com.quarinix.remoteConfig.model.DatePrepInstruction;

import java.util.List;

public final class DatePrepInstructionListType extends com.google.gson.reflect.TypeToken<List<? extends DatePrepInstruction>> {
}
