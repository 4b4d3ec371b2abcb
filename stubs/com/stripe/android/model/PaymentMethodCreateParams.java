// Stand-in for the Stripe Android SDK (a billing service), written from this app's calls only.
package com.stripe.android.model;

/**
 * A card the CardInputWidget found valid. The stand-in charges nothing, so it carries no details.
 */
public class PaymentMethodCreateParams {
}
