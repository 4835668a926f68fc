/*
 * Runs the three ffmpeg tasks end to end on short WAV inputs made by AudioFiles, and checks each
 * output by its length and by its loudness in chosen time windows. Every task reports through the
 * shared callback, which appends a success flag and a message to results, so n finished tasks
 * leave 2n entries and each test waits with await until that size is reached. Tasks whose reports
 * must come in a fixed order are awaited one at a time.
 */
package app.ffmpeg;

import static app.ffmpeg.AudioFiles.await;
import static app.ffmpeg.AudioFiles.duration;
import static app.ffmpeg.AudioFiles.make;
import static app.ffmpeg.AudioFiles.maxVolume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioTasksTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    public final FFmpeg ffmpeg = new FFmpeg();
    public final List<Object> results = new ArrayList<>();
    public final ResultCallback callback = (success, message) -> {
        results.add(success);
        results.add(message);
    };

    File file(String name) {
        return new File(dir.getRoot(), name);
    }

    @Test
    public void mergeJoinsPrefixNameAndPostfixInThatOrder() throws Exception {
        File out = file("joined.mp3");
        // Prefix 0.5 s tone, name 1 s silence, postfix 1.5 s tone: 3.0 s in all, with the silence
        // from 0.5 to 1.5 s.
        new AudioMergeTask(ffmpeg, make(file("prefix.wav"), true, 0.5).getPath(), make(file("name.wav"), false, 1).getPath(),
                make(file("postfix.wav"), true, 1.5).getPath(), out.getPath(), callback).execute();
        await(() -> !results.isEmpty());

        assertEquals(List.of(true, ""), results);
        assertEquals(3.0, duration(out), 0.1);
        // The silent name sits between the two tones.
        assertTrue(maxVolume(out, 0.1, 0.3) > -30);
        // Each window keeps clear of the joins at 0.5 s and 1.5 s: 0.1–0.4 s in the prefix,
        // 0.7–1.3 s in the silence, 1.7–2.7 s in the postfix.
        assertTrue(maxVolume(out, 0.7, 0.6) < -80);
        assertTrue(maxVolume(out, 1.7, 1.0) > -30);
    }

    @Test
    public void encodeMixesMusicAtTheSliderPercentForTheSpeechLength() throws Exception {
        File speech = make(file("speech.wav"), false, 1.5), music = make(file("music.wav"), true, 4);
        File half = file("half.mp3"), muted = file("muted.mp3");
        new AudioEncodeTask(ffmpeg, speech.getPath(), music.getPath(), half.getPath(), 50, callback).execute();
        new AudioEncodeTask(ffmpeg, speech.getPath(), music.getPath(), muted.getPath(), 0, callback).execute();
        // Both encodes run at once; each succeeds with "", so their order in results does not
        // matter.
        await(() -> results.size() == 4);

        assertEquals(List.of(true, "", true, ""), results);
        assertEquals(1.5, duration(half), 0.1);
        // Half the music's own level (-6 dB), not scaled down further by the mix.
        assertEquals(maxVolume(music, 0.2, 1) - 6, maxVolume(half, 0.2, 1), 1);
        assertTrue(maxVolume(muted, 0.2, 1) < -80);
    }

    @Test
    public void cutTrimsTheSpanWithFadesAndReportsTheOutputPath() throws Exception {
        File out = file("cut.mp3"), plain = file("plain.mp3");
        File song = make(file("song.wav"), true, 4);
        // Start 1 s, end 3 s, 0.5 s fades in and out: a 2.0 s clip whose success message is its
        // output path.
        new AudioCutTask(ffmpeg, song.getPath(), out.getPath(), 1, 3, 0.5, 0.5, callback).execute();
        await(() -> !results.isEmpty());
        new AudioCutTask(ffmpeg, song.getPath(), plain.getPath(), 1, 3, 0, 0, callback).execute();
        await(() -> results.size() == 4);

        assertEquals(List.of(true, out.getPath(), true, plain.getPath()), results);
        assertEquals(2.0, duration(out), 0.1);
        // Quiet at both faded ends, full in the middle; with no fades full from the start.
        double middle = maxVolume(out, 0.8, 0.4);
        assertTrue(maxVolume(out, 0, 0.05) < middle - 10);
        // The first 50 ms and the last 50 ms (1.93–1.98 s) must each sit at least 10 dB below the
        // unfaded middle at 0.8–1.2 s.
        assertTrue(maxVolume(out, 1.93, 0.05) < middle - 10);
        assertEquals(middle, maxVolume(plain, 0.05, 0.1), 1);
    }

    @Test
    public void eachTaskReportsFailureOnceWhenFfmpegFails() throws Exception {
        String missing = file("missing.wav").getPath();
        AudioCutTask cut = new AudioCutTask(ffmpeg, missing, file("a.mp3").getPath(), 0, 1, 0, 0, callback);
        cut.execute();
        await(() -> results.size() == 2);
        AudioMergeTask merge = new AudioMergeTask(ffmpeg, missing, missing, missing, file("b.mp3").getPath(), callback);
        merge.execute();
        await(() -> results.size() == 4);
        AudioEncodeTask encode = new AudioEncodeTask(ffmpeg, missing, missing, file("c.mp3").getPath(), 50, callback);
        encode.execute();
        await(() -> results.size() == 6);

        // The failure message differs by task: the cut passes on the text shown here, the merge
        // sends "" and the encode "Fail".
        assertEquals(List.of(false, "Async command execution failed with returnCode=1.", false, "", false, "Fail"), results);
        // Each task drops its callback once it has reported.
        assertNull(cut.callback);
        assertNull(merge.callback);
        assertNull(encode.callback);
        assertTrue(!file("a.mp3").exists() && !file("b.mp3").exists() && !file("c.mp3").exists());
    }
}
