/*
 * Lookup table from MissingUserElements ordinal to a switch case number: BIRTHDAY maps to 1, EMAIL
 * to 2, and every other constant stays 0.
 */
package app.calrono.viewmodel;

import com.quarinix.calroNo.model.MissingUserElements;

public final class MissingUserElementsMapping {

  public static final int[] $SwitchMap$com$quarinix$calroNo$model$MissingUserElements =
      new int[MissingUserElements.values().length];

  static {
    $SwitchMap$com$quarinix$calroNo$model$MissingUserElements[MissingUserElements.BIRTHDAY.ordinal()] = 1;
    $SwitchMap$com$quarinix$calroNo$model$MissingUserElements[MissingUserElements.EMAIL.ordinal()] = 2;
  }

  public MissingUserElementsMapping() {

  }

}
