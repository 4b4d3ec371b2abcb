/*
 * Wires StripeActivity's two text views from a given root view, or from the window's decor view,
 * and clears them again on unbind.
 */
package com.app.granth.books;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.granth.R;

public class StripeActivity_ViewBinding implements Unbinder {
  private StripeActivity target;

  public StripeActivity_ViewBinding(StripeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StripeActivity_ViewBinding(StripeActivity target, View source) {
    this.target = target;

    target.transactionId = Utils.findRequiredViewAsType(source, R.id.transactionId, "field 'transactionId'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    StripeActivity target = this.target;
    // Unbinding works only once: target is set to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transactionId = null;
    target.txtAmount = null;
  }
}
