/*
 * Loads a reward video for each of three code ids, with a reward name and amount. For each, it
 * waits until the video is cached or fails, starts the player, and drives it to the end. It checks
 * the relative order of callbacks rather than the whole list. reward_toutiao and reward_gdt play
 * in a dialog that is closed by its "关闭" label once the reward arrives. reward_wina starts
 * JalvoRixRewardVideoActivity, whose video must come from a local .mp4 file. Each id gets a fresh
 * activity and cleared events.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.jalvorix.ad.sdk.third.wina.rewardvideo.JalvoRixRewardVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class JalvoRixRewardVideoTest {

    /**
     * Callback names in arrival order, cleared for each code id.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by onADLoad and kept across code ids. startPlayer is called on it.
     */
    private JalvoRixRewardVideoAd loaded;

    @Before
    public void setUp() throws Exception {
        AdServer.start();
    }

    @Test
    public void eachChannelLoadsPlaysAndRewards() {
        for (String codeId : new String[]{"reward_toutiao", "reward_gdt", "reward_wina"}) {
            events.clear();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            JalvoRixSDK.INSTANCE.setAppId(activity, "weather-test");
            JalvoRixRewardVideo video = new JalvoRixRewardVideo(activity, new RewardVideoAdConfiguration.Builder()
                    .setRewardName("金币").setRewardAmount(10).setCodeId(codeId).build());
            video.addListener(listener());
            video.loadAd();
            // Waiting for "cached" rather than "load" means playback starts only after the channel
            // reports the video is cached.
            AdHost.waitFor(() -> events.contains("cached") || events.contains("failed"));
            assertNotNull(codeId + " " + events, loaded);

            loaded.startPlayer();
            if (codeId.equals("reward_wina")) {
                playInRewardActivity(activity);
            } else {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The dialog is closed only after the reward arrives, so "reward" comes before
                // "close".
                AdHost.waitFor(() -> events.contains("reward"));
                AdHost.findText(dialog.getWindow().getDecorView(), "关闭").performClick();
            }
            String order = codeId + " " + events;
            // indexOf gives -1 for a missing event. So a present earlier event with a missing
            // later one fails: "complete" at 3 with no "close" gives 3 < -1, which is false. A
            // missing earlier event alone passes, because -1 is below any index.
            assertTrue(order, events.indexOf("load") < events.indexOf("expose"));
            assertTrue(order, events.indexOf("expose") < events.indexOf("complete"));
            assertTrue(order, events.indexOf("expose") < events.indexOf("reward"));
            assertTrue(order, events.indexOf("complete") < events.indexOf("close"));
            assertTrue(order, events.indexOf("reward") < events.indexOf("close"));
            assertFalse(order, events.contains("failed"));
        }
    }

    /** The own channel's video plays, from its cached file, in JalvoRixRewardVideoActivity. */
    private void playInRewardActivity(Activity host) {
        // This consumes the intent that startPlayer queued on the host activity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JalvoRixRewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<JalvoRixRewardVideoActivity> controller = Robolectric.buildActivity(JalvoRixRewardVideoActivity.class, intent).setup();
        VideoView videoView = AdHost.findVideo(controller.get().findViewById(R.id.nvp_video_player));
        // The path must be a local .mp4 and not an http URL, which shows the cached copy is what
        // plays.
        assertTrue(shadowOf(videoView).getVideoPath().endsWith(".mp4"));
        assertFalse(shadowOf(videoView).getVideoPath().startsWith("http"));
        shadowOf(videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        // Lets work posted on completion run before the "关闭" label is looked up.
        AdHost.step(200);
        AdHost.findText(controller.get().getWindow().getDecorView(), "关闭").performClick();
        assertTrue(controller.get().isFinishing());
        // Finishes the lifecycle so this activity is gone before the next code id builds its own.
        controller.pause().stop().destroy();
    }

    private JalvoRixRewardVideoListener listener() {
        return new JalvoRixRewardVideoListener() {
            @Override
            public void onADLoad(JalvoRixRewardVideoAd rewardVideoAd) {
                loaded = rewardVideoAd;
                events.add("load");
            }

            @Override
            public void onVideoCached() {
                events.add("cached");
            }

            @Override
            public void onADExpose() {
                events.add("expose");
            }

            @Override
            public void onAdVideoBarClick() {
                events.add("click");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // A false verification is recorded as "no reward", which the order checks then
                // treat as a missing "reward".
                events.add(rewardVerify ? "reward" : "no reward");
            }

            @Override
            public void onVideoClose() {
                events.add("close");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                events.add("failed");
            }
        };
    }
}
