/* Plain stand-in for EpMedia's EpVideo (not served; its ffmpeg engine cannot be had here): the
   input file; the requested rotation is accepted but EpEditor's plain stand-in does not apply it. */
package VideoHandle;

public class EpVideo {
    private final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public EpVideo rotation(int rotation, boolean isFlip) {
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
