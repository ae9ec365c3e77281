// Stand-in for the Amazon Appstore in-app purchasing v1 client (com.amazon.inapp.purchasing):
// the item data answer, which the app does not request.
package com.amazon.inapp.purchasing;

public class ItemDataResponse {
}
