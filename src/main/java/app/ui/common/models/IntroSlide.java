package app.ui.common.models;

/**
 * One page of the how-to-use intro: a picture, a title and a description.
 */
public class IntroSlide {
    /**
     * A drawable resource ID, handed to setImageResource when the page is built.
     */
    private final int image;
    private final String title;
    private final String description;

    /**
     * All three values are set here only and never change.
     */
    public IntroSlide(int image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
