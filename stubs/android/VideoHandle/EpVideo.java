/* Plain stand-in for EpMedia's EpVideo (not served; its ffmpeg engine cannot be had here): the
   input file plus the requested rotation, which EpEditor's plain stand-in does not apply. */
package VideoHandle;

public class EpVideo {
    private final String videoPath;
    private int rotation;
    private boolean flip;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public EpVideo rotation(int rotation, boolean isFlip) {
        this.rotation = rotation;
        this.flip = isFlip;
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isFlip() {
        return flip;
    }
}
