/*
 * Declares the backend endpoints as Retrofit 1 asynchronous calls. Each method POSTs its
 * TypedJsonString body, sent as application/json, to its path under the adapter's endpoint, and
 * the reply is parsed into the callback's response type. Every method returns void and takes a
 * Callback, so none blocks; the outcome arrives through success or failure. AppzBizzCallback fits
 * here as a base callback whose failure shows a toast.
 */
package com.calrario.appsplash.utility.net;

import com.calrario.appsplash.model.net.BaseResponse;
import com.calrario.appsplash.model.net.CreateUpdateDeliveryAddressResponse;
import com.calrario.appsplash.model.net.GetPlaceForDeliveryResponse;
import com.calrario.appsplash.model.net.GetProductsResponse;
import com.calrario.appsplash.model.net.GetUserDeliveryAddressesResponse;
import com.calrario.appsplash.model.net.GetUserInteractivityItemsResponse;
import com.calrario.appsplash.model.net.LogInResponse;
import com.calrario.appsplash.model.net.PlaceOrderResponse;
import com.calrario.appsplash.model.net.TermsAndConditionsResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The backend calls. Each posts a JSON request (see model.net) and answers on the main thread.
 */
public interface ApiService {

    /**
     * Retrofit 1 requires each path to begin with a slash; it is joined to the configured
     * endpoint.
     */
    @POST("/logIn")
    void logIn(@Body TypedJsonString body, Callback<LogInResponse> callback);

    @POST("/getTermsAndConditions")
    void getTermsAndConditions(@Body TypedJsonString body, Callback<TermsAndConditionsResponse> callback);

    @POST("/getUserInteractivityItems")
    void getUserInteractivityItems(@Body TypedJsonString body, Callback<GetUserInteractivityItemsResponse> callback);

    @POST("/getUserDeliveryAddresses")
    void getUserDeliveryAddresses(@Body TypedJsonString body, Callback<GetUserDeliveryAddressesResponse> callback);

    @POST("/createUpdateDeliveryAddress")
    void createUpdateDeliveryAddress(@Body TypedJsonString body, Callback<CreateUpdateDeliveryAddressResponse> callback);

    /**
     * Only BaseResponse comes back, so a delete reports no data beyond what every response
     * carries.
     */
    @POST("/deleteDeliveryAddress")
    void deleteDeliveryAddress(@Body TypedJsonString body, Callback<BaseResponse> callback);

    @POST("/getPlaceForDelivery")
    void getPlaceForDelivery(@Body TypedJsonString body, Callback<GetPlaceForDeliveryResponse> callback);

    @POST("/placeOrder")
    void placeOrder(@Body TypedJsonString body, Callback<PlaceOrderResponse> callback);

    @POST("/getProducts")
    void getProducts(@Body TypedJsonString body, Callback<GetProductsResponse> callback);
}
