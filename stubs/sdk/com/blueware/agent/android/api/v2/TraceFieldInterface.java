// Stand-in for the OneAPM agent (not served by any registry): only the members the app calls.
package com.blueware.agent.android.api.v2;

public interface TraceFieldInterface {
}
