/*
 * String error codes shared by the upload code, kept as constants so that callers and thrown
 * exceptions compare the same values.
 */
package com.lanrerix.common.v1.upload.alibabaoss.exception;

public class ErrorCodes {
    public static final String INVALID_ARGUMENT = "InvalidArgument";      // 参数不合法

    /**
     * The codes are plain strings, so comparisons must use equals.
     */
    public static final String MISSING_ARGUMENT = "MissingArgument";
    public static final String FILE_ALREADY_EXIST = "FileAlreadyExist";    // 文件已经存在。

    public static final String FILE_NOT_EXIST = "FileNotExist";            // 文件不存在。

    public static final String FILE_ALREADY_CANCEL = "FileAlreadyCancel";

    public static final String UPLOAD_NOT_EXPIRE = "UploadNotExpire";

    public static final String UPLOAD_NOT_START = "UploadNotStart";
}
