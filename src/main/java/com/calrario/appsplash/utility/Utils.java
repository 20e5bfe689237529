package com.calrario.appsplash.utility;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.appzbizz.R;
import com.calrario.appsplash.model.descriptions.SharableDescription;
import com.calrario.appsplash.utility.net.ApiService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

/**
 * Static helpers: icon fonts, image URLs, sharing, the keyboard, the network and the backend API.
 */
public class Utils {

    /**
     * The icon and text fonts shipped in assets/fonts; each is the file "<lower-case name>.ttf".
     */
    public enum IconFont {
        FONTAWESOME,
        IONICONS,
        TYPICONS,
        GLYPHICONS,
        ARIAL_ROUNDED_MT_BOLD
    }

    private static final Gson gson = new Gson();

    private static Context context;
    private static ApiService apiService;

    /**
     * Called by Main.onCreate: the endpoint setting is read through this context, and the API
     * service is built anew for it.
     */
    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
        apiService = null;
    }

    public static Typeface getTypeface(Context context, IconFont font) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + font.name().toLowerCase() + ".ttf");
    }

    /**
     * Images named in the config are served by the backend under /images/.
     */
    public static String getImageUrl(String imageName) {
        return context.getString(R.string.api_endpoint) + "/images/" + imageName;
    }

    /**
     * Prefixes "http://" to a URL that has no protocol; null and empty stay as they are.
     */
    public static String addProtocol(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "http://" + url;
    }

    /**
     * Opens the share chooser, with the image when there is one. Twitter gets the short text,
     * Facebook the medium one and every other app the long one.
     */
    public static void startShareIntent(Activity activity, SharableDescription item, Bitmap bitmap,
                                        String longContent, String shortContent, String mediumContent) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // The image, once loaded, goes with the text.
        String image = bitmap == null ? null
                : MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null);
        if (image != null) {
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
        }
        List<Intent> targets = new ArrayList<>();
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(send, 0)) {
            String packageName = info.activityInfo.packageName;
            String text = packageName.contains("twitter") ? shortContent
                    : packageName.contains("facebook") ? mediumContent : longContent;
            targets.add(new Intent(send).setComponent(new ComponentName(packageName, info.activityInfo.name))
                    .putExtra(Intent.EXTRA_TEXT, text));
        }
        Intent first = targets.isEmpty() ? send.putExtra(Intent.EXTRA_TEXT, longContent) : targets.remove(0);
        Intent chooser = Intent.createChooser(first, activity.getString(R.string.share_chooser_title));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[0]));
        activity.startActivity(chooser);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The JSON body of a request.
     */
    public static String getJsonRequest(Object request) {
        return gson.toJson(request);
    }

    /**
     * The backend API on the endpoint setting (R.string.api_endpoint); Retrofit's Gson converter reads
     * the responses.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            apiService = new RestAdapter.Builder()
                    .setEndpoint(context.getString(R.string.api_endpoint))
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
