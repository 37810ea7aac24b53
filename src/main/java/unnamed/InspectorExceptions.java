/*
 * Creates and returns a new InspectionCompanion.UninitializedPropertyMapException on each call,
 * without throwing it.
 */
package unnamed;

import android.view.inspector.InspectionCompanion;

public final class InspectorExceptions {
  public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyException() {
    return new InspectionCompanion.UninitializedPropertyMapException();
  }
}
