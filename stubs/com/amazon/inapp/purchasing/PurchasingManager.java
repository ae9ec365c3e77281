// Stand-in for the Amazon Appstore in-app purchasing v1 client (com.amazon.inapp.purchasing): this machine
// has no Appstore. It answers the registered observer at once, on the caller's thread. A purchase fails
// unless a test's own call to setPaid says otherwise.
package com.amazon.inapp.purchasing;

import java.util.UUID;

public final class PurchasingManager {
    private static BasePurchasingObserver sObserver;
    private static String sUserId;
    private static boolean sPaid = false;
    private static int sRequestCount = 0;

    private PurchasingManager() { }

    /** A test's own call: whether the next purchase requests are paid. */
    public static void setPaid(boolean paid) { sPaid = paid; }

    public static void registerObserver(BasePurchasingObserver observer) {
        sObserver = observer;
        observer.onSdkAvailable(true);
    }

    public static String initiateGetUserIdRequest() {
        if (sUserId == null) sUserId = "user." + UUID.randomUUID();
        String requestId = nextRequestId();
        sObserver.onGetUserIdResponse(new GetUserIdResponse(requestId,
                GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, sUserId));
        return requestId;
    }

    public static String initiatePurchaseRequest(String sku) {
        String requestId = nextRequestId();
        PurchaseResponse response = sPaid
                ? new PurchaseResponse(requestId, PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL, new Receipt(sku))
                : new PurchaseResponse(requestId, PurchaseResponse.PurchaseRequestStatus.FAILED, null);
        sObserver.onPurchaseResponse(response);
        return requestId;
    }

    private static String nextRequestId() { return "request." + (++sRequestCount); }
}
