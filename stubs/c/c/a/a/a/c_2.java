// Stand-in for the billing library (billing services are not rebuilt). It never charges: every
// purchase is answered through the handler's error callback, as not paid. It makes and checks no
// licence key, and handles no activity result it did not start.
package c.c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class c_2 {
    /** Billing is not available on this host. */
    public static final int BILLING_UNAVAILABLE = 3;

    /** What the billing library reports to the app. */
    public interface c_3 {
        /** A product was purchased. */
        void a(String productId, h details);

        /** A purchase failed or was not paid. */
        void a(int errorCode, Throwable error);

        /** Purchase history was restored. */
        default void b() {
        }

        /** Billing is initialised. */
        default void d() {
        }
    }

    private final c_3 handler;

    public c_2(Context context, String licenseKey, c_3 handler) {
        this.handler = handler;
    }

    /** Initialises. */
    public void c() {
        handler.d();
    }

    /** Asks to purchase productId. */
    public boolean a(Activity activity, String productId) {
        handler.a(BILLING_UNAVAILABLE, new IllegalStateException("Billing is not available: " + productId + " not purchased"));
        return false;
    }

    /** Handles a purchase's activity result. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Releases. */
    public void f() {
    }
}
