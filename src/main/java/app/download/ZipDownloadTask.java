/*
 * Downloads a zip from a URL into a folder on a background thread, shows percent progress on a
 * progress bar and text view, then extracts the zip on the UI thread and reports the outcome to a
 * DownloadListener. doInBackground streams the file and fills totalBytes, downloadedBytes and
 * zipPath, which onPostExecute reads to decide whether the file is whole. The first zip entry
 * chooses the extraction folder next to the zip, and unzip writes every entry into that one
 * folder. The listener gets onUnzipComplete only after a successful extraction and onComplete on
 * the other paths, except a zero-byte result, which calls neither.
 */
package app.download;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.draravik.mynameringtone.Downloadso.CustomHorizontalProgresNoNum;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipDownloadTask extends AsyncTask<String, String, Boolean> {

    /**
     * Set to params[1] first, then replaced by downloadFile with the full path of the written zip,
     * which onPostExecute opens.
     */
    public String zipPath;
    /**
     * Content length reported by the server, -1 when unknown; compared with downloadedBytes to
     * decide whether the download is whole.
     */
    public long totalBytes = 0;
    public long downloadedBytes = 0;
    /**
     * destDir starts as the constructor folder that holds the zip, and unzip later sets it to the
     * absolute extraction folder, which onCancelled uses. extractedDir is where unzip writes,
     * which is params[1] unless the first entry names a top folder.
     */
    public String destDir, extractedDir;

    /**
     * Each get() may return null once the activity or its views are collected, so the task does
     * not keep them alive.
     */
    public WeakReference<DownloadListener> listener;
    public WeakReference<CustomHorizontalProgresNoNum> progressBar;
    public WeakReference<TextView> percentText;
    public WeakReference<Context> contextRef;

    public ZipDownloadTask(CustomHorizontalProgresNoNum progressBar,
                           TextView percentText,
                           String url,
                           String destDir,
                           Context context,
                           DownloadListener listener) {

        this.progressBar = new WeakReference<>(progressBar);
        this.destDir = destDir;
        this.percentText = new WeakReference<>(percentText);
        this.listener = new WeakReference<>(listener);
        this.contextRef = new WeakReference<>(context);
    }
    /**
     * Resets the bar to 0 and the text to "0%" only while the app's package is in a foreground
     * process; any exception, such as a null context, is printed and ignored.
     */
    @Override
    public void onPreExecute() {
        try {
            Context context = contextRef.get();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            boolean isAppStopped = true;

            // The app counts as running when one of its packages is in a foreground process
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses())
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    for (String activeProcess : appProcess.pkgList)
                        if ((activeProcess.equals(context.getPackageName())))
                            isAppStopped = false;

            if (!isAppStopped) {
                progressBar.get().setProgress(0);
                percentText.get().setText("0%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread with the percent string from downloadFile; a value that is not an
     * integer is printed and skipped.
     */
    @Override
    public void onProgressUpdate(String... progress) {
        try {
            // The views are gone once the activity is destroyed
            if (progressBar.get() == null || percentText.get() == null) {
                return;
            }
            progressBar.get().setProgress(Integer.parseInt(progress[0]));
            percentText.get().setText(Integer.parseInt(progress[0]) + "%");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        super.onProgressUpdate(progress);
    }

    /**
     * params[0] is the URL and params[1] the destination folder; any exception, including missing
     * params, gives false.
     */
    @Override
    public Boolean doInBackground(String... params) {
        boolean download = true;
        try {
            zipPath = params[1];
            extractedDir = params[1];
            download = downloadFile(params[0], new File(params[1]));
        } catch (Exception e) {
            download = false;
        }
        return download;
    }

    /**
     * Runs on the UI thread with the result of doInBackground, and is not called if the task was
     * cancelled.
     */
    @Override
    public void onPostExecute(Boolean result) {
        try {
            if (result) {
                // Nothing was read, so it returns without calling the listener.
                if (totalBytes == 0 || downloadedBytes == 0)
                    return;
                // With no content length (-1) the download is whole once the stream ends
                if (totalBytes == downloadedBytes || totalBytes < 0) {
                    File zipFile = new File(zipPath);
                    String parentDir = zipFile.getParentFile().getPath();

                    FileInputStream inputStream = new FileInputStream(zipPath);
                    ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
                    // Only the first entry is read to learn the top-level folder name; the stream
                    // is closed before unzip reopens the file.
                    ZipEntry entry = zipInputStream.getNextEntry();
                    zipInputStream.close();

                    if (entry != null){

                        String entryName = entry.getName();
                        // An entry "assets/shaders/a.glsl" gives "assets", so the folder becomes
                        // parentDir/assets.
                        if (entryName.contains("/")){
                            int index = entryName.indexOf("/");
                            entryName = entryName.substring(0, index);
                        }
                        File f = new File(parentDir + "/" + entryName);
                        extractedDir = f.getPath();
                        // An existing folder keeps its name and only its direct children are
                        // deleted; File.delete leaves a non-empty subfolder in place.
                        if (f.exists()) {
                            // Delete folder
                            if (f.isDirectory()){
                                String[] children = f.list();
                                for (int i = 0; i < children.length; i++) {
                                    new File(f, children[i]).delete();
                                }
                            }
                        } else {
                            f.mkdir();
                        }

                    }
                    // The path uses the same fixed file name that downloadFile wrote into destDir.
                    if (unzip(destDir + "/libcgpuimage.zip")) {
                        listener.get().onUnzipComplete();
                    } else{
                        listener.get().onComplete();
                    }
                } else {
                    // A length mismatch means the stream ended short, so extraction is skipped.
                    listener.get().onComplete();
                }
            } else {
                listener.get().onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener.get() != null) {
                listener.get().onComplete();
            }
        }
    }

    /**
     * The length comes from one connection and the bytes from a second stream opened on the same
     * URL. The file is always written as the fixed zip name inside directory, and a cancelled loop
     * still returns true.
     */
    public final boolean downloadFile(String fileURL, File directory) {
        try {
            Log.e("unpackZip: ", "url >> " + fileURL);
            URL url = new URL(fileURL);

            URLConnection urlConnection = url.openConnection();
            totalBytes = urlConnection.getContentLength();

            DataInputStream stream = new DataInputStream(url.openStream());


            Log.e("unpackZip: ", "outputFile >> " + directory);

            DataOutputStream fos = new DataOutputStream(new FileOutputStream(directory + "/" + "libcgpuimage.zip"));
            zipPath= directory + "/" + "libcgpuimage.zip";

            byte[] buffer = new byte[1024];
            int read;

            while ((read = stream.read(buffer)) != -1) {
                downloadedBytes += read;
                if (totalBytes > 0) {
                    // With totalBytes 2048, after the first 1024-byte read this publishes (1024 *
                    // 100) / 2048 = "50"; with no length nothing is published.
                    publishProgress("" + (int) ((downloadedBytes * 100) / totalBytes));
                }
                fos.write(buffer, 0, read);

                // Checked after each write, so a cancel keeps the chunk already read.
                if (isCancelled()) {
                    break;
                }
            }

            fos.flush();
            fos.close();
            stream.close();

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks. A plain prefix test: with
     * destination /data/x, /data/x/a returns true and /data/y returns false.
     */
    public final boolean isPathSafe(File outFile, String destDirPath) throws IOException {

        File destinationDir = new File(destDirPath);
        String destDirCanonicalPath = destinationDir.getCanonicalPath();
        String outFileCanonicalPath = outFile.getCanonicalPath();
        Log.e("unpackZip:: ensureZipPathSafety ", "destDirCanonicalPath 000>> " + destDirCanonicalPath);
        Log.e("unpackZip:: ensureZipPathSafety ", "outFilecanonicalPath 000>> " + outFileCanonicalPath);

        if (!outFileCanonicalPath.startsWith(destDirCanonicalPath)) {
            new Exception(String.format("Found Zip Path Traversal Vulnerability with ")).printStackTrace();
            return false;
        } else {
            return true;
        }
    }



    /**
     * Extracts every entry of the zip into extractedDir, dropping any folder part of the name. It
     * returns false on an I/O error or when a directory entry resolves outside the folder.
     */
    public final boolean unzip(String zipFilePath) {
        try {
            File input = new File(zipFilePath);
            String destFolder=extractedDir;
            Log.e("unpackZip: ", "destFolder >> " + destFolder);
            FileInputStream fis = new FileInputStream(input);

            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fis));
            byte[] buffer = new byte[1024];
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                String fileName = entry.getName();

                // Entries are flattened into the destination folder
                if (fileName.contains("/")) {
                    // "dir/sub/file.txt" becomes "file.txt"; a directory entry "dir/" becomes "",
                    // which points at destFolder itself. Two entries with the same final name
                    // write one file, the later one winning.
                    fileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
                }
                File f = new File(destFolder);
                // Reassigned on each entry so onCancelled looks in the extraction folder.
                destDir = f.getAbsolutePath();
                if (!f.exists()) {
                    f.mkdir();
                }
                if (entry.isDirectory()) {
                    File outFile = new File(destFolder, fileName);
                    outFile.mkdirs();

                    if (!isPathSafe(outFile, destFolder)) {
                        return false;
                    }
                } else {
                    // Reads the zip stream until the current entry ends (-1), then closes this
                    // file before the next entry.
                    try (FileOutputStream output = new FileOutputStream(destFolder +"/"+ fileName)) {
                        int read;
                        while ((read = zipInputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                        }
                    }
                    zipInputStream.closeEntry();
                }
            }
            zipInputStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Deletes the zip file named in destDir.
     */
    @Override
    public void onCancelled() {
        File dependenciesFile = new File(destDir, "libcgpuimage.zip");
        if (dependenciesFile.exists()) {
            dependenciesFile.delete();
        }
        super.onCancelled();
    }

    /**
     * onUnzipComplete follows a successful extraction; onComplete follows a failed, short or
     * skipped extraction.
     */
    public interface DownloadListener {
        void onComplete();
        void onUnzipComplete();
    }
}
