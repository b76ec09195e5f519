package cn.ixdador.kids.fragment;

import android.support.v4.app.Fragment;

import com.blueware.agent.android.api.v2.TraceFieldInterface;
import com.blueware.agent.android.background.ApplicationStateMonitor;
import com.blueware.agent.android.instrumentation.Instrumented;

/**
 * Every start and stop of this fragment is reported to the shared ApplicationStateMonitor as an
 * activity start or stop.
 */
@Instrumented
public class BaseFrgmt extends Fragment implements TraceFieldInterface {
    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
