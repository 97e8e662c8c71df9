/*
 * Holds a user's description, email and id as public strings, and toString renders them as a
 * labelled multi-line block.
 */
package unnamed;

// User Information
public class UserInfo {
    public String userDescription;   // user description
    public String userEmail;         // user email
    public String userId;            // user Id

    @Override
    public String toString() {
        StringBuffer sendBuffer = new StringBuffer();

        // The block starts with LogUtil's prefixed newline and then the class's simple name.
        sendBuffer.append(LogUtil.prefixed("\n"));
        sendBuffer.append(UserInfo.class.getSimpleName()); sendBuffer.append("\n");
        sendBuffer.append("userDescription "); sendBuffer.append(userDescription); sendBuffer.append("\n");
        sendBuffer.append("userEmail       "); sendBuffer.append(userEmail);       sendBuffer.append("\n");
        // The last line has no trailing newline, and a null field is printed as "null".
        sendBuffer.append("userID          "); sendBuffer.append(userId);

        return sendBuffer.toString();
    }
}
