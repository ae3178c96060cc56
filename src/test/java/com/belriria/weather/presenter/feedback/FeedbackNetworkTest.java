/*
 * Drives FeedbackPresenter against the server chosen through DataLayer and checks what the view
 * and the toast report. Each test picks a server path with DataLayer.useServer, builds a presenter
 * and attaches a counting view, then submits a FeedRequest. It then blocks in DataLayer.await,
 * because the presenter's answer arrives asynchronously. The last test instead clears the base-URL
 * property and points the JVM's http and https proxy settings at a one-connection loopback socket,
 * then reads the first line the client sends there.
 */
package com.belriria.weather.presenter.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belriria.weather.DataLayer;
import com.belriria.weather.feedback.FeedbackView;
import com.belriria.weather.model.bean.feed.FeedRequest;
import com.belriria.weather.model.http.manage.RetrofitManager;
import com.belriria.weather.server.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class FeedbackNetworkTest {

    /**
     * View that only counts successful submissions; reload and showError do nothing, so failures
     * are seen only through DataLayer.lastToast.
     */
    static class Submitted implements FeedbackView {
        int submitted;

        @Override
        public void showFeedbackSubmitted() {
            submitted++;
        }

        @Override
        public void reload() {
        }

        @Override
        public void showError() {
        }
    }

    /**
     * Builds a request that carries only content; every other FeedRequest field is left unset.
     */
    private static FeedRequest request(String content) {
        FeedRequest request = new FeedRequest();
        request.setContent(content);
        return request;
    }

    @Test
    public void feedbackIsSubmittedAndStored() {
        DataLayer.useServer("");
        FeedbackPresenter presenter = new FeedbackPresenter();
        final Submitted view = new Submitted();
        presenter.attachView(view);

        presenter.submitFeedback(request("下雨时提醒带伞"));
        // Waits for exactly one success callback before reading the server's stored feedback,
        // since the assertion would otherwise race the asynchronous submit.
        DataLayer.await(() -> view.submitted == 1);
        assertTrue(WeatherServer.get().feedback().contains("下雨时提醒带伞"));
    }

    @Test
    public void refusedOrFailedSubmitIsToldByToast() {
        DataLayer.useServer("");
        FeedbackPresenter presenter = new FeedbackPresenter();
        Submitted view = new Submitted();
        presenter.attachView(view);
        // Content made only of blanks is expected to be refused, and the refusal shows only as the
        // toast text awaited below.
        presenter.submitFeedback(request("  "));
        DataLayer.await(() -> "提交异常，请稍后重试！".equals(DataLayer.lastToast()));

        // The "missing/" path makes the request fail, as the connection-failure toast shows; the
        // same view is reused, so its counter covers both cases.
        DataLayer.useServer("missing/");
        presenter = new FeedbackPresenter();
        presenter.attachView(view);
        presenter.submitFeedback(request("下雨时提醒带伞"));
        DataLayer.await(() -> "连接服务器失败".equals(DataLayer.lastToast()));
        // Neither the blank submit nor the failed one counted as a success.
        assertEquals(0, view.submitted);
    }

    /** With no address set, a proxy on the way sees only a tunnel to the API's host, not the request. */
    @Test
    public void withNoAddressSetTheRequestTravelsEncrypted() throws Exception {
        // Clearing the base-URL property and resetting DataLayer leaves the client on its default
        // address rather than a test server path.
        System.clearProperty(RetrofitManager.BASE_URL_PROPERTY);
        DataLayer.reset();
        String[] schemes = {"http", "https"};
        // Port 0 lets the system pick a free port; a backlog of 1 is enough for the single
        // connection awaited, and binding to loopback keeps it local.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept throws after 15 seconds, so the test fails instead of hanging when no
            // connection arrives.
            proxy.setSoTimeout(15000);
            for (String scheme : schemes) {
                // Both schemes get the proxy, so whichever scheme the client uses, its connection
                // reaches this socket.
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getLocalPort()));
            }
            // No view is attached: only the connection the submit opens matters here.
            new FeedbackPresenter().submitFeedback(request("下雨时提醒带伞"));
            try (Socket client = proxy.accept()) {
                String line = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                // A CONNECT line to port 443 means the client asked the proxy for a tunnel, so the
                // request itself travels inside TLS and the proxy never sees it.
                assertTrue(line, line.startsWith("CONNECT api.weather.example:443 "));
            }
        } finally {
            // Proxy properties are JVM-wide, so they are cleared even when the test fails;
            // otherwise later tests would route through a closed socket.
            for (String scheme : schemes) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
        }
    }
}
