/*
 * Loads the products of a Products feature from the backend in pages, as the user scrolls. page
 * holds the last page requested. loading keeps onScroll from starting a second request while one
 * is pending. lastPage stops requests after the backend marks the final page. Each good response
 * adds to the inherited products list and refreshes the inherited adapter.
 */
package com.calrario.appsplash.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.model.Tag;
import com.calrario.appsplash.model.features.Grouping;
import com.calrario.appsplash.model.features.Products;
import com.calrario.appsplash.model.net.GetProductsRequest;
import com.calrario.appsplash.model.net.GetProductsResponse;
import com.calrario.appsplash.utility.Utils;
import com.calrario.appsplash.utility.net.AppzBizzCallback;
import com.calrario.appsplash.utility.net.TypedJsonString;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The products of a Products feature loaded from the backend page by page (LiveResults): the first
 * page when the list is shown, the next one whenever the list reaches its end.
 */
public class PagedProductsFragment extends ProductsFragment {

    /**
     * The last page asked for; pages start at 1.
     */
    private int page = 0;
    /**
     * True from the request until its callback runs, because onScroll fires many times during one
     * scroll.
     */
    private boolean loading;
    /**
     * Set from each successful response; once true, no more pages are requested.
     */
    private boolean lastPage;

    public static PagedProductsFragment newInstance(Products feature, Grouping grouping) {
        PagedProductsFragment fragment = new PagedProductsFragment();
        fragment.setArguments(arguments(R.layout.fragment_products, feature, null));
        return fragment;
    }

    /**
     * Empty: products come only from loadNextPage.
     */
    @Override
    protected void loadProducts(Tag tag) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Also called at once, with an empty list, which asks for the first page.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: an empty list gives 0 + 0 >= 0, so page 1 is requested. With 20 items
                // and rows 12 to 19 visible, 12 + 8 >= 20 asks for the next page.
                if (!loading && !lastPage && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
        return view;
    }

    private void loadNextPage() {
        // Set before the asynchronous request, so scroll events that arrive meanwhile do not start
        // another.
        loading = true;
        page++;
        String request = Utils.getJsonRequest(new GetProductsRequest(Main.application.getSessionID(), feature.getAppItemID(), page));
        Utils.getApiService().getProducts(new TypedJsonString(request), new AppzBizzCallback<GetProductsResponse>(getContext()) {
            @Override
            public void success(GetProductsResponse response, Response httpResponse) {
                super.success(response, httpResponse);
                // Status 0 is success. Any other status rolls page back, so the same page is
                // requested again when the list next reaches its end.
                if (response.getStatus() == 0) {
                    products.addAll(response.getProducts());
                    lastPage = response.isLastPage();
                    adapter.notifyDataSetChanged();
                } else {
                    page--;
                }
                loading = false;
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // Asked again when the list next reaches its end.
                page--;
                loading = false;
            }
        });
    }
}
