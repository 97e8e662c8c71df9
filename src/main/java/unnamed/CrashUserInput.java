/*
 * Enumerates three crash-report choices: don't send, send, always send.
 */
package unnamed;

public enum CrashUserInput {
    CrashManagerUserInputDontSend(0),
    CrashManagerUserInputSend(1),
    CrashManagerUserInputAlwaysSend(2);

    private CrashUserInput(int value) {
    }
}
