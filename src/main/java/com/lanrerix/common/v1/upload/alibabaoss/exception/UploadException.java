/*
 * Unchecked exception that carries an upload error code together with a readable message built
 * from the code and the message.
 */
package com.lanrerix.common.v1.upload.alibabaoss.exception;

public class UploadException extends RuntimeException {

  private String code;
  private String message;

  public UploadException(){

  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * If there is a cause, its message is put in front of this one on a separate line; without a
   * cause, the built text is returned unchanged.
   */
  @Override
  public String getMessage() {
    String message = super.getMessage();
    if (getCause() != null) {
      message = getCause().getMessage() + "\n" + message;
    }
    return message;
  }

  /**
   * The superclass message is fixed here as the code followed by the message, and getMessage
   * returns it.
   */
  public UploadException(String code, String message) {
    super("[ErrorCod]: " + code + ",[ErrorMessage]: " + message);
    this.code = code;
    this.message = message;
  }
}
