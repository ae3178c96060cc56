/*
 * Checks both ways a JalvoRixNativeMedia video plays for code id media_wina. Built with a
 * container, the controller's showAd puts a JalvoRixInsideVideoPlayer into it, and after the video
 * completes the container holds a RewardVideoView. Built with only an activity, showAd starts
 * JalvoRixNativeMediaActivity, which finishes on completion and opens JalvoRixMediaGroundActivity,
 * whose WebView must receive the ad's HTML. Both tests drive playback by invoking the VideoView's
 * prepared and completion listeners themselves, and both expect load, start and end in that order.
 */
package com.jalvorix.ad.sdk;

import static com.jalvorix.ad.sdk.AdHost.findVideo;
import static com.jalvorix.ad.sdk.AdHost.step;
import static com.jalvorix.ad.sdk.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.third.wina.RewardVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class JalvoRixNativeMediaTest {

    /**
     * Callback names in arrival order, compared as a whole at the end of each test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by onADLoad and null until then. load calls showAd on it as soon as the wait ends.
     */
    private JalvoRixNativeMediaController controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app id is set before any ad object is built.
        JalvoRixSDK.INSTANCE.setAppId(activity, "weather-test");
    }

    private void load(JalvoRixNativeMedia media) {
        media.addListener(new JalvoRixNativeMediaListener() {
            @Override
            public void onADLoad(JalvoRixNativeMediaController loaded) {
                controller = loaded;
                events.add("load");
            }

            @Override
            public void onVideoStart() {
                events.add("start");
            }

            @Override
            public void onVideoEnd() {
                events.add("end");
            }

            @Override
            public void onDownloadClick() {
                events.add("download");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                events.add("failed");
            }
        });
        media.loadAd();
        // A failure also ends the wait, and in that case controller stays null.
        waitFor(() -> controller != null || events.contains("failed"));
        controller.showAd();
    }

    private static RewardVideoAdConfiguration configuration() {
        // Muted playback with code id media_wina, shared by both tests.
        return new RewardVideoAdConfiguration.Builder().setVideoMuted(true).setCodeId("media_wina").build();
    }

    @Test
    public void playsInlineInItsContainerThenShowsTheEndCard() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        load(new JalvoRixNativeMedia(container, configuration()));

        assertTrue(container.getChildAt(0) instanceof JalvoRixInsideVideoPlayer);
        VideoView videoView = findVideo(container);
        assertTrue(shadowOf(videoView).getVideoPath().endsWith("files/reward.mp4"));
        // No media actually plays, so the test calls the VideoView's prepared and completion
        // listeners itself. Preparing should yield "start" and completing should yield "end".
        shadowOf(videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        // Advances 200 ms so that work posted by the completion handler, such as swapping in the
        // end card, has run.
        step(200);

        assertEquals(List.of("load", "start", "end"), events);
        assertTrue(container.getChildAt(0) instanceof RewardVideoView);
    }

    @Test
    public void playsFullScreenWithoutContainerThenOpensTheEndPage() {
        load(new JalvoRixNativeMedia(activity, configuration()));

        // showAd started this activity from the host activity, since no container was given.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JalvoRixNativeMediaActivity.class.getName(), intent.getComponent().getClassName());
        JalvoRixNativeMediaActivity player = Robolectric.buildActivity(JalvoRixNativeMediaActivity.class, intent).setup().get();
        VideoView videoView = findVideo(player.findViewById(R.id.nvp_video_player));
        shadowOf(videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        step(200);

        assertEquals(List.of("load", "start", "end"), events);
        assertTrue(player.isFinishing());
        Intent endPage = shadowOf(player).getNextStartedActivity();
        assertEquals(JalvoRixMediaGroundActivity.class.getName(), endPage.getComponent().getClassName());

        // the end card's markup, a CSS colour's '#' and all, is what the WebView reads
        JalvoRixMediaGroundActivity ground = Robolectric.buildActivity(JalvoRixMediaGroundActivity.class, endPage).setup().get();
        ShadowWebView.LoadData page = shadowOf(ground.vWebView).getLastLoadData();
        // With base64 the whole decoded UTF-8 text is compared. With plain data only the part
        // before the first '#' is kept. For example, markup "p{color:#fff}" loaded plainly leaves
        // "p{color:", which does not equal the HTML, so such markup passes only when it was loaded
        // as base64.
        String shown = "base64".equals(page.encoding) ? new String(Base64.decode(page.data, Base64.DEFAULT), StandardCharsets.UTF_8) : page.data.split("#")[0];
        // The expected markup comes from the RewardVideoAd in the end-page intent's
        // zc_web_video_entity extra.
        assertEquals(((RewardVideoAd) endPage.getSerializableExtra("zc_web_video_entity")).getHtml(), shown);
    }
}
