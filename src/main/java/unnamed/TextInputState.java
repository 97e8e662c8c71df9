package unnamed;

/**
 * The state of the page's focused text control as the engine reports it: control id, input type
 * and mode, flags, text, selection and composition ranges.
 */
public class TextInputState {
    public long controlId;
    public int type;
    public int mode;
    public int flags;
    public String value;
    public int selectionStart;
    public int selectionEnd;
    public int compositionStart;
    public int compositionEnd;
    public boolean updatedByServer;
    /** Only the selection or composition moved; the text is unchanged. */
    public boolean onlyOnSelectionChange;
    /** The IME must restart input (a new control or type) when the keyboard is shown. */
    public boolean restartInput;

    @Override
    public String toString() {
        // Omits onlyOnSelectionChange and restartInput, so two states that differ only in those
        // print alike.
        return "TextInputState{id=" + controlId + " type=" + type + " mode=" + mode + " flags=" + flags
                + " value='" + value + "' sel=[" + selectionStart + "," + selectionEnd + "] comp=["
                + compositionStart + "," + compositionEnd + "] byServer=" + updatedByServer + "}";
    }
}
