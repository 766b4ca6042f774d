package drive;

import com.google.api.services.drive.model.FileList;

import java.util.concurrent.Callable;

/**
 * Lists the files in the user's Drive, with the id, name and size of each.
 */
public final class FilesListCallable implements Callable<FileList> {

  public final DriveServiceHelper presenter;

  public FilesListCallable(DriveServiceHelper presenter) {
    this.presenter = presenter;
  }

  @Override
  public FileList call() throws Exception {
    return presenter.drive.files().list().setSpaces("drive").setFields("files(id, name, size)").execute();
  }
}
