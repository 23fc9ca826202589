/*
 * Robolectric tests of where the launcher activity sends a driver, and of how ServerManager gets
 * its server list. Each test starts the dispatch server replacement and stops any services left
 * running from an earlier test. Teardown puts back the static central host list and closes the
 * websocket client. The routing test signs in as a car driver and launches ActivityStart twice.
 * The list test sends requestServers through a reachable host, an unreachable host and no saved
 * list, collecting each listener callback in got, then checks how CentralConnectionsCallback
 * orders prioritised URLs.
 */
package ru.aldera.hivetaxidriverapp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.network.rest.CentralConnectionsResult;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.ui.registration.ActivityInitPin;
import ru.aldera.hivetaxidriverapp.ui.registration.ActivityStartRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher's routing and the server list it waits for. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    private DispatchServer server;
    /**
     * Captured when the test object is built; tearDown writes it back because the list test
     * replaces the static AppConfig.centralHosts.
     */
    private final String[] hosts = AppConfig.centralHosts;
    /**
     * Gets one entry per callback: a copy of the delivered list, or the string "error". The
     * assertions compare the whole list, so exactly one callback is expected per request.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
        App.instance.stopServices(); // a new process: services left by an earlier test stop
    }

    @After
    public void tearDown() {
        AppConfig.centralHosts = hosts;
        AppServices.getWsClient().close();
        server.stop();
    }

    @Test
    public void aCarsDriverGoesToThePinUntilTheServicesRun() {
        Phone.signIn();
        AppServices.getConfig().setOther("car");
        // The first launch ends on the PIN screen because the services are not yet running.
        assertEquals(ActivityInitPin.class, Phone.launch(ActivityStart.class).getClass());
        // the PIN screen started the services: the car's driver is at work
        assertEquals(ActivityWork.class, Phone.launch(ActivityStart.class).getClass());
    }

    private void request() throws Exception {
        // Cleared first so that the entries of an earlier request do not satisfy the wait below.
        got.clear();
        new ServerManager().requestServers(new ServerListListener() {
            @Override
            public void onGotServerList(List<String> serverList) {
                got.add(new ArrayList<>(serverList));
            }

            @Override
            public void onError() {
                got.add("error");
            }
        });
        // Waits up to 10000 ms for the first callback; if none arrives in that time the assertion
        // fails.
        assertTrue(Phone.waitFor(() -> !got.isEmpty(), 10000));
    }

    @Test
    public void theServerListComesFromEachCentralHostInTurnOrTheSavedList() throws Exception {
        String dead;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the first host fails and the request has to fall through to the live server.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = "127.0.0.1:" + s.getLocalPort();
        }
        AppConfig.centralHosts = new String[]{dead, AppConfig.SERVER};
        request();
        assertEquals(Arrays.asList(Arrays.asList(server.hostPort())), got);
        // A successful fetch also saves the list in the config, and the next request relies on
        // that.
        assertEquals(Arrays.asList(server.hostPort()), AppServices.getConfig().getLocalServers());

        AppConfig.centralHosts = new String[]{dead};
        // With only the dead host, the list comes back from the one saved in the first step.
        request();
        assertEquals(Arrays.asList(Arrays.asList(server.hostPort())), got);

        // With the saved list gone and every host dead, the listener gets onError.
        AppServices.getConfig().clearSession();
        request();
        assertEquals(Arrays.asList("error"), got);
        // with no list at all even a signed-in driver is sent to registration
        Phone.signIn();
        assertEquals(ActivityStartRegistration.class, Phone.launch(ActivityStart.class).getClass());

        // a list of several hosts is kept highest priority first
        CentralConnectionsResult result = new CentralConnectionsResult();
        result.urls = new ArrayList<>();
        // Priorities 1, 5 and 3 give urls h1, h5 and h3; sorted highest first they read h5, h3,
        // h1.
        for (int prio : new int[]{1, 5, 3}) {
            CentralConnectionsResult.URL url = new CentralConnectionsResult.URL();
            url.url = "h" + prio;
            url.prio = prio;
            result.urls.add(url);
        }
        ServerManager manager = new ServerManager();
        // Both other arguments are null; only the result's urls are used to fill
        // manager.serverUrls.
        new CentralConnectionsCallback(manager, null).success(result, null);
        assertEquals(Arrays.asList("h5", "h3", "h1"), manager.serverUrls);
    }
}
