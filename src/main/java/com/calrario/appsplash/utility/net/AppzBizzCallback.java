package com.calrario.appsplash.utility.net;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.appzbizz.R;
import com.calrario.appsplash.utility.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base callback of the backend calls. Success does nothing here (callers check the status); a
 * failed request shows a toast: the offline text without a network, else the error.
 */
public class AppzBizzCallback<T> implements Callback<T> {
    private static final String TAG = "AppzBizzCallback";

    private final Context context;

    public AppzBizzCallback(Context context) {
        this.context = context;
    }

    @Override
    public void success(T t, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
        Log.e(TAG, "Request failed", error);
        if (!Utils.isInternetAvailable(context)) {
            Toast.makeText(context, R.string.offline, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
