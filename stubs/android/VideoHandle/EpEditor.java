/* Plain stand-in for EpMedia's EpEditor (not served; its ffmpeg engine cannot be had here): exec
   copies the input file unchanged to the output path (no re-encoding, rotation not applied) and
   calls onProgress(1) and onSuccess, or onFailure when the input is missing or the copy fails.
   It runs on the calling thread. */
package VideoHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EpEditor {

    public static class OutputOption {
        public String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    public static void exec(EpVideo video, OutputOption output, OnEditorListener listener) {
        boolean ok = false;
        if (video != null && video.getVideoPath() != null && output != null && output.outPath != null) {
            File in = new File(video.getVideoPath());
            File out = new File(output.outPath);
            if (in.isFile()) {
                ok = in.getAbsoluteFile().equals(out.getAbsoluteFile()) || copy(in, out);
            }
        }
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onProgress(1f);
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    private static boolean copy(File in, File out) {
        File parent = out.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(in);
            os = new FileOutputStream(out);
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = is.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
