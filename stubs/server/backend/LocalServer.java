// Part of the local replacements (for this project's host and tests), not a real service.
package backend;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The HTTP side the replacement servers share (backend API, storage, live chat): a MockWebServer on
 * 127.0.0.1 that hands every request to answer() and keeps none of them.
 */
public abstract class LocalServer {

    private final MockWebServer server = new MockWebServer();

    protected LocalServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                drain();
                return answer(request);
            }
        });
    }

    /** The response to one request, on the server's thread. */
    protected abstract MockResponse answer(RecordedRequest request);

    /** Port 0 picks a free one (see port()). */
    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public int port() {
        return server.getPort();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private void drain() {
        try {
            // The server keeps every request for takeRequest(); drop them so a long run does not grow.
            while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                // discard
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
