package com.sellara.gx.wtsm.model.eventbean;

/**
 * Posted on EventBus when a circle post was published; type names what ("image", "video").
 */
public class VideoEvent {
    private String type;

    public VideoEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
