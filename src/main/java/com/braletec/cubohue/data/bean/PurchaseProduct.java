package com.braletec.cubohue.data.bean;

/**
 * A Play purchase, parsed from Purchase / PurchaseHistoryRecord original JSON and sent on to the server.
 */
public class PurchaseProduct {
    private String orderId;
    private String packageName;
    private String productId;
    private long purchaseTime;
    private int purchaseState;
    private String purchaseToken;
    private int quantity;
    private boolean autoRenewing;
    private boolean acknowledged;

    public String getProductId() {
        return productId;
    }
}
