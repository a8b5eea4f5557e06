package app.status.saver.models;

/**
 * A status or saved image or video, known by its absolute path.
 */
public class MediaFile {
    /**
     * Set once; the path is neither checked for null nor for existence.
     */
    private final String path;

    public MediaFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
