/*
 * Asks for one page of products; GetProductsResponse.isLastPage tells whether a further page
 * exists.
 */
package com.calrario.appsplash.model.net;

public class GetProductsRequest extends BaseRequest {
    private int page;

    public GetProductsRequest(String sessionID, Long appItemID, int page) {
        super(sessionID, appItemID);
        this.page = page;
    }
}
