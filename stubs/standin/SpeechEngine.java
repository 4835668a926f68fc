/*
 * Stand-in for the device's speech engine, which Robolectric's TextToSpeech shadow leaves silent
 * (it writes the text itself into the file and never reports done): a shadow of
 * android.speech.tts.TextToSpeech, registered for the host with shadows= in
 * src/test/resources/robolectric.properties, so the start and every test run with it. Once bound
 * it tells the OnInitListener SUCCESS on the main thread; synthesizeToFile speaks the text into the
 * file with Debian's espeak-ng, in the language given to setLanguage (espeak-ng's -v), then tells
 * the utterance listener onStart and onDone, or onError when espeak-ng fails, from its own thread,
 * as an engine does.
 */
package standin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(TextToSpeech.class)
public class SpeechEngine extends ShadowTextToSpeech {

    @Implementation
    @Override
    protected int initTts() {
        new Handler(Looper.getMainLooper()).post(() -> getOnInitListener().onInit(TextToSpeech.SUCCESS));
        return TextToSpeech.SUCCESS;
    }

    @Implementation
    @Override
    protected int synthesizeToFile(CharSequence text, Bundle params, File file, String utteranceId) throws IOException {
        super.synthesizeToFile(text, params, file, utteranceId);
        List<String> command = new ArrayList<>(List.of("espeak-ng", "-w", file.getPath()));
        if (getCurrentLanguage() != null) command.addAll(List.of("-v", getCurrentLanguage().getLanguage()));
        command.add(text.toString());
        boolean spoken;
        try {
            spoken = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() == 0;
        } catch (InterruptedException e) {
            spoken = false;
        }
        // The listener set for this utterance hears it, as the engine's queue keeps it.
        UtteranceProgressListener listener = getUtteranceProgressListener();
        if (listener != null) {
            boolean done = spoken;
            new Thread(() -> {
                listener.onStart(utteranceId);
                if (done) {
                    listener.onDone(utteranceId);
                } else {
                    listener.onError(utteranceId, TextToSpeech.ERROR_SYNTHESIS);
                }
            }).start();
        }
        return spoken ? TextToSpeech.SUCCESS : TextToSpeech.ERROR;
    }
}
