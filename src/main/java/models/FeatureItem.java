package models;

/**
 * One orientation method: its title and a line explaining it.
 */
public final class FeatureItem {
    public final String title;
    public final String explanation;

    public FeatureItem(String title, String explanation) {
        this.title = title;
        this.explanation = explanation;
    }
}
