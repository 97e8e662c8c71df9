/*
 * Holds one download's details as mutable public fields. Until a field is filled in, -1 marks an
 * unknown number, an empty string unknown text, and UNKNOWN an unknown enum value.
 */
package unnamed;

public class DownloadRecord {
    public long id = -1;
    public String filename = "";
    public String path = "";
    public String url = "";
    public long size = -1;
    public long currentSize = -1;
    public DownloadInfo.CloudProvider cloudProvider = DownloadInfo.CloudProvider.UNKNOWN;
    public TransferState state = TransferState.UNKNOWN;
    public String mimeType = "";
    public String description = "";
    public long lastModified = -1;
    public String rbsAddr = "";
    public int rbsPort = -1;
}
