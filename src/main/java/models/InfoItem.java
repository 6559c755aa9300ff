package models;

/**
 * One label/value row of the sensor details list.
 */
public final class InfoItem {
    public final String label;
    public final String value;

    public InfoItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
