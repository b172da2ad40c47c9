package com.sellara.gx.wtsm.model.eventbean;

/**
 * Posted on EventBus when the connectivity changes; net is true while a network is connected.
 */
public class NetEvent {
    private boolean net;

    public NetEvent(boolean net) {
        this.net = net;
    }

    public boolean isNet() {
        return net;
    }
}
