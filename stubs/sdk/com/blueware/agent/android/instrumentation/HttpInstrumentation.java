// Stand-in for the OneAPM agent (not served by any registry): only the members the app calls.
package com.blueware.agent.android.instrumentation;

import java.net.URLConnection;

/** Hands the connection on unwatched. */
public class HttpInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
