/*
 * Carries one page of products and whether it is the last; Gson leaves products null when the body
 * lacks that key.
 */
package com.calrario.appsplash.model.net;

import com.calrario.appsplash.model.descriptions.Product;

import java.util.List;

public class GetProductsResponse extends BaseResponse {
    private List<Product> products;
    private boolean lastPage;

    public List<Product> getProducts() {
        return products;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
