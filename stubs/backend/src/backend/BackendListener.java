// Backend stand-in for the app's REST server: starts it before the tests (surefire listener, see pom.xml).
package backend;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        // a free port, so that builds running side by side don't meet; the app's proxy settings point at it
        String port = String.valueOf(Backend.start(0));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(Backend.tunnelPort()));
        // the certificate that the stand-in made for WeChat's web API host at its start
        System.setProperty("javax.net.ssl.trustStore", WeChat.keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", WeChat.STORE_PASS);
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        Backend.stop();
    }
}
