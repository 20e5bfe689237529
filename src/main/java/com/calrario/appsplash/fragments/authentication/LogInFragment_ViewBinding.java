/*
 * The constructor looks up the four views of the log-in layout by id and writes them into the
 * fragment's package-visible fields; unbind nulls them again and throws if called a second time.
 * ButterKnife.bind in LogInFragment creates this binding.
 */
package com.calrario.appsplash.fragments.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appzbizz.R;

/**
 * Fills LogInFragment's fields from its view by id.
 */
public class LogInFragment_ViewBinding implements Unbinder {
  private LogInFragment target;

  public LogInFragment_ViewBinding(LogInFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing from the
    // view, so the layout must keep all four ids.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.logInButton = Utils.findRequiredViewAsType(source, R.id.logInButton, "field 'logInButton'", Button.class);
  }

  @Override
  public void unbind() {
    LogInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.logInButton = null;
  }
}
