/*
 * Exposes an uploaded file's content type, size, names and extension, and writes it to a target
 * path.
 */
package cn.norvotia.web.api.definition;

import java.nio.file.Path;

public interface UploadedFile {

  String contentType();

  long size();

  String originalFilename();

  String extension();

  /**
   * The target may be given as a String pathname or as a Path.
   */
  void store(String filePathname);

  void store(Path filePathname);
}
