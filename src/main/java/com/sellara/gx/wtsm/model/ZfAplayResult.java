package com.sellara.gx.wtsm.model;

/**
 * Reply of pay/ajax_order for an Alipay payment: the signed order string for PayTask.
 */
public class ZfAplayResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
