// Stand-in for the Google Play in-app billing helper's result (com.android.vending.billing.util);
// the billing service is not on this machine.
package com.android.vending.billing.util;

public class IabResult {
    public int responseCode;
    private final String mMessage;

    public IabResult(int response, String message) {
        responseCode = response;
        mMessage = message;
    }

    public int getResponse() { return responseCode; }
    public boolean isSuccess() { return responseCode == IabHelper.BILLING_RESPONSE_RESULT_OK; }
    public boolean isFailure() { return !isSuccess(); }
    public String toString() { return "IabResult: " + mMessage + " (response: " + responseCode + ")"; }
}
