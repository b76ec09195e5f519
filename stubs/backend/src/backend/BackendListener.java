// Backend stand-in for the app's REST server: starts it before the tests (surefire listener, see pom.xml).
package backend;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        Backend.start(Integer.getInteger("backend.port", 18300));
    }

    @Override
    public void testRunFinished(Result result) {
        Backend.stop();
    }
}
