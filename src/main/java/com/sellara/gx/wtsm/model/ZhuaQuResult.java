package com.sellara.gx.wtsm.model;

/**
 * Reply of article/ajax_fetch. The browser reads that reply as JSON itself and holds this type unused.
 */
public class ZhuaQuResult {
}
