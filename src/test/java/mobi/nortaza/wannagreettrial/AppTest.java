package mobi.nortaza.wannagreettrial;

import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendor.server.VendorServer;

/** Each test: a fresh replacement server, and the app started on a device that uses it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected VendorServer server;
    protected Device device;

    @Before
    public void startServer() throws Exception {
        server = new VendorServer().start(0);
        Device.proxyTo(server);
        device = new Device();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
