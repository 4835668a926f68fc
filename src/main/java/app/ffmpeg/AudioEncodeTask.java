package app.ffmpeg;

import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Mixes the speech with the background music at volume percent of the music's own level, for the
 * length of the speech, and reports through FfmpegResultHandler.
 */
public class AudioEncodeTask extends AsyncTask<Void, Void, Void> {
    public final FFmpeg ffmpeg;
    public final String speechPath, musicPath, outputPath;
    public final int volume;
    public ResultCallback callback;

    public AudioEncodeTask(FFmpeg ffmpeg, String speechPath, String musicPath, String outputPath,
                           int volume, ResultCallback callback) {
        this.ffmpeg = ffmpeg;
        this.speechPath = speechPath;
        this.musicPath = musicPath;
        this.outputPath = outputPath;
        this.volume = volume;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {
        ffmpeg.executeAsync(new String[]{"-y", "-i", speechPath, "-i", musicPath, "-filter_complex",
                "[1:a]volume=" + (volume / 100.0) + "[music];[0:a][music]amix=inputs=2:duration=first:normalize=0",
                outputPath}, new FfmpegResultHandler(this));
        return null;
    }
}
