// Stand-in for the Qiniu cloud storage SDK (com.qiniu:qiniu-android-sdk): only the members the app calls.
package com.qiniu.android.http;

/** The outcome of an upload, handed to UpCompletionHandler (the app reads none of it). */
public final class ResponseInfo {
}
