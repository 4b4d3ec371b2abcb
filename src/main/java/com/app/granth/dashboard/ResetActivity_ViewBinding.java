/*
 * Connects ResetActivity's three password fields and its change-password button to views in the
 * activity's layout, and undoes that in unbind. Each lookup fails with an error naming the field
 * if the view is missing or of the wrong type. The button's click goes to onViewClicked through a
 * debouncing listener, which ignores rapid repeat clicks.
 */
package com.app.granth.dashboard;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.granth.R;

public class ResetActivity_ViewBinding implements Unbinder {
  private ResetActivity target;

  private View changepwdView;

  @UiThread
  public ResetActivity_ViewBinding(ResetActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetActivity_ViewBinding(final ResetActivity target, View source) {
    this.target = target;

    View view;
    target.oldpassword = Utils.findRequiredViewAsType(source, R.id.oldpassword, "field 'oldpassword'", EditText.class);
    target.newpassword = Utils.findRequiredViewAsType(source, R.id.newpassword, "field 'newpassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.changepwd, "method 'onViewClicked'");
    changepwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldpassword = null;
    target.newpassword = null;
    target.confirmPassword = null;

    changepwdView.setOnClickListener(null);
    changepwdView = null;
  }
}
