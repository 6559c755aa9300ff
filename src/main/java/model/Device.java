package model;

/**
 * One row of the device list.
 */
public final class Device {
    public final String manufacturer;
    public final String model;

    public Device(String manufacturer, String model) {
        this.manufacturer = manufacturer;
        this.model = model;
    }
}
