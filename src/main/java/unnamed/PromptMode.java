/*
 * Three prompt modes, declared in the order DONT_SHOW, OPTIONAL, REQUIRED.
 */
package unnamed;

public enum PromptMode {
    DONT_SHOW(0),
    OPTIONAL(1),
    REQUIRED(2);

    private PromptMode(int value) {
    }
}
