/*
 * Carries a list of UserInteractivityItem entries read by Gson; a missing key leaves the list null
 * rather than empty.
 */
package com.calrario.appsplash.model.net;

import com.calrario.appsplash.model.descriptions.UserInteractivityItem;

import java.util.List;

public class GetUserInteractivityItemsResponse extends BaseResponse {
    private List<UserInteractivityItem> userInteractivityItems;

    public List<UserInteractivityItem> getUserInteractivityItems() {
        return userInteractivityItems;
    }
}
