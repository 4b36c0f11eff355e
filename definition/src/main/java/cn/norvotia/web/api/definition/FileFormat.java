/*
 * Lists five document formats as a fixed set of constants.
 */
package cn.norvotia.web.api.definition;

public enum FileFormat {
  EXCEL, PDF, CSV, MARKDOWN, HTML,
}
