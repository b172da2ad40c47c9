package com.sellara.gx.wtsm.model.eventbean;

/**
 * Posted on EventBus when an article was grabbed and edited, so that the article lists reload.
 */
public class ArticleEvent {
    /** The article's id and title; the subscribers only reload, so neither is kept. */
    public ArticleEvent(String id, String title) {
    }
}
