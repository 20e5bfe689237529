/*
 * Lists the products of one Products feature and turns a tap into a cart change. The arguments
 * carry the layout, feature and tag; onCreate casts the feature back and calls loadProducts, which
 * subclasses may override, to fill products before any view exists. onCreateView wraps that same
 * list in an ArrayAdapter and hands the tapped product to addToCart, which edits the list from
 * CartManager.
 */
package com.calrario.appsplash.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.appzbizz.R;
import com.calrario.appsplash.model.Tag;
import com.calrario.appsplash.model.descriptions.Product;
import com.calrario.appsplash.model.ecommerce.CartEntry;
import com.calrario.appsplash.model.features.Grouping;
import com.calrario.appsplash.model.features.Products;
import com.calrario.appsplash.model.features.TaggedFeature;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.ecommerce.CartManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of a Products feature (only those with the given tag, when one is given), each with
 * its title and price. A tap adds one of it to the cart.
 */
public class ProductsFragment extends AppzbizzContactFragment {

    private static final String ARG_LAYOUT = "ARG_LAYOUT";
    private static final String ARG_FEATURE = "ARG_FEATURE";
    private static final String ARG_TAG = "TAG";

    protected Products feature;
    /**
     * The adapter reads this list itself, not a copy, so it must be filled or changed in place.
     */
    protected final List<Product> products = new ArrayList<Product>();
    protected ArrayAdapter<Product> adapter;
    protected ListView listView;

    /**
     * feature must be a Products feature. The grouping is the drawer's, and plays no part here.
     */
    public static ProductsFragment newInstance(int layoutId, TaggedFeature feature, Tag tag, Grouping grouping) {
        ProductsFragment fragment = new ProductsFragment();
        fragment.setArguments(arguments(layoutId, feature, tag));
        return fragment;
    }

    static Bundle arguments(int layoutId, TaggedFeature feature, Tag tag) {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutId);
        args.putSerializable(ARG_FEATURE, feature);
        args.putSerializable(ARG_TAG, tag);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No null check: the fragment needs the arguments from arguments(), and the cast fails if
        // the feature is not a Products.
        feature = (Products) getArguments().getSerializable(ARG_FEATURE);
        loadProducts((Tag) getArguments().getSerializable(ARG_TAG));
    }

    /**
     * Fills products from the feature; PagedProductsFragment loads them from the backend instead.
     */
    protected void loadProducts(Tag tag) {
        for (Product product : feature.getProducts()) {
            // A null tag keeps every product; otherwise a product stays only if its tags contain
            // this one, by Tag's equals.
            if (tag == null || product.getTags().contains(tag)) {
                products.add(product);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the arguments and must hold a ListView with id productsListView.
        View view = inflater.inflate(getArguments().getInt(ARG_LAYOUT), container, false);
        getActivity().setTitle(feature.getTitle());
        view.setBackgroundColor(Colors.contentBackgroundsColor);
        adapter = new ArrayAdapter<Product>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, products) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView puts the product's toString into text1; the lines below replace it
                // with the title and put the formatted price in text2.
                View row = super.getView(position, convertView, parent);
                TextView titleTextView = row.findViewById(android.R.id.text1);
                TextView priceTextView = row.findViewById(android.R.id.text2);
                titleTextView.setText(getItem(position).getTitle());
                priceTextView.setText(getItem(position).formatPrice());
                titleTextView.setTextColor(Colors.mainTextsColor);
                priceTextView.setTextColor(Colors.mainTextsColor);
                return row;
            }
        };
        listView = view.findViewById(R.id.productsListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addToCart(products.get(position));
            }
        });
        return view;
    }

    /**
     * One more of an entry for the same product, or a new entry of one.
     */
    private void addToCart(Product product) {
        CartEntry existing = null;
        // The loop does not stop at a match, so if two entries share the product id the last one
        // is raised. For example, an entry of this product with quantity 2 becomes 3; with no
        // match a new entry of 1, recording this feature, is added.
        for (CartEntry entry : CartManager.getCart()) {
            if (entry.getProduct().getId().equals(product.getId())) {
                existing = entry;
            }
        }
        if (existing == null) {
            CartManager.getCart().add(new CartEntry(product, feature, 1));
        } else {
            existing.setQuantity(existing.getQuantity() + 1);
        }
        Toast.makeText(getContext(), getString(R.string.cart_product_added, product.getTitle()), Toast.LENGTH_SHORT).show();
    }
}
