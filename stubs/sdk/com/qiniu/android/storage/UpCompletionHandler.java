// Stand-in for the Qiniu cloud storage SDK (com.qiniu:qiniu-android-sdk): only the members the app calls.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Called on the main thread when an upload ends; response is the upload host's answer (null if none came). */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
