package com.dornelix.livewallpaper.ottoEventBus;

/**
 * Event posted on the bus with a message.
 */
public class SampleEvent {
    /**
     * Final and set only in the constructor, so a posted event cannot change.
     */
    private final String message;

    public SampleEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
