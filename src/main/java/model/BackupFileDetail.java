package model;

/**
 * One backup file on Drive, as the restore list shows it.
 */
public class BackupFileDetail {
  public String fileName;
  public String fileId;
  /** Milliseconds taken from the file's name, 0 when the name holds none. */
  public Long backupTime;
  public Long fileSize;

  @Override
  public String toString() {
    return fileName + " (" + fileId + ")";
  }
}
