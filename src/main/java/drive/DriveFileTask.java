package drive;

import android.util.Pair;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.model.File;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * One file transfer with Drive. Mode 0 uploads the file at path under the name nameOrId and
 * answers the uploaded file's name; mode 1 downloads the file with id nameOrId to path and answers
 * Pair(true, null), or Pair(false, the error).
 */
public final class DriveFileTask implements Callable<Object> {

  public final DriveServiceHelper presenter;
  public final String nameOrId;
  public final String path;
  public final int mode;

  public DriveFileTask(DriveServiceHelper presenter, String nameOrId, String path, int mode) {
    this.presenter = presenter;
    this.nameOrId = nameOrId;
    this.path = path;
    this.mode = mode;
  }

  @Override
  public Object call() throws Exception {
    if (mode == 0) {
      File metadata = new File().setName(nameOrId);
      FileContent content = new FileContent("application/octet-stream", new java.io.File(path));
      return presenter.drive.files().create(metadata, content).setFields("id, name").execute().getName();
    }
    try {
      new java.io.File(path).getParentFile().mkdirs();
      try (OutputStream out = new FileOutputStream(path)) {
        presenter.drive.files().get(nameOrId).executeMediaAndDownloadTo(out);
      }
      return Pair.create(true, null);
    } catch (Exception e) {
      return Pair.create(false, e);
    }
  }
}
