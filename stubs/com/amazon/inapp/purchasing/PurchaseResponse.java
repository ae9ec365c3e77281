// Stand-in for the Amazon Appstore in-app purchasing v1 client (com.amazon.inapp.purchasing): the purchase answer.
package com.amazon.inapp.purchasing;

public class PurchaseResponse {
    /**
     * This stub has only two statuses; the Amazon v1 client's enum also has INVALID_SKU and
     * ALREADY_ENTITLED.
     */
    public enum PurchaseRequestStatus { SUCCESSFUL, FAILED }

    private final String mRequestId;
    private final PurchaseRequestStatus mStatus;
    private final Receipt mReceipt;

    PurchaseResponse(String requestId, PurchaseRequestStatus status, Receipt receipt) {
        mRequestId = requestId;
        mStatus = status;
        mReceipt = receipt;
    }

    public PurchaseRequestStatus getPurchaseRequestStatus() { return mStatus; }
    public Receipt getReceipt() { return mReceipt; }
    public String toString() { return "PurchaseResponse(" + mRequestId + ", " + mStatus + ", " + mReceipt + ")"; }
}
