/*
 * Exception whose message is a Status's code and text joined by a colon and a space.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public StatusException(Status status) {
        super(buildMessage(status));
    }

    private static String buildMessage(Status status) {
        int statusCode = status.fra;
        String statusMessage = status.hra;
        String text = statusMessage;
        // A null message becomes empty, so code 7 gives "7: "; the capacity adds 13 for the code
        // and separator.
        if (statusMessage == null) {
            text = "";
        }

        StringBuilder message = new StringBuilder(text.length() + 13);
        message.append(statusCode);
        message.append(": ");
        message.append(text);
        return message.toString();
    }
}
