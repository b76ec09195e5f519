// Stand-in for the OneAPM agent (not served by any registry): only the members the app calls.
package com.oneapm.agent.android.module.analysis;

/** Page analysis hooks: there is no analysis service here. */
public class OneApmAnalysis {
    public static void onResume() {
    }

    public static void onPause() {
    }
}
