// Stand-in for the Qiniu cloud storage SDK (com.qiniu:qiniu-android-sdk): only the members the app calls.
package com.qiniu.android.http;

/** The outcome of an upload, handed to UpCompletionHandler: the upload host's HTTP status, -1 when none came. */
public final class ResponseInfo {
    public final int statusCode;

    public ResponseInfo(int statusCode) {
        this.statusCode = statusCode;
    }

    /** The upload host took the file. */
    public boolean isOK() {
        return statusCode == 200;
    }
}
