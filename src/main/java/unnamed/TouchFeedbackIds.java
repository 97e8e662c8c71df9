/*
 * Holds one named int constant for other code to reference by name.
 */
package unnamed;

public final class TouchFeedbackIds {
   public static final int touch_visual_feedback = 2130771991;
}
