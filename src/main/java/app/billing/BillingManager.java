/*
 * Runs the pro purchase over a BillingClient tied to one activity. startConnection must have
 * finished first, because startPurchase refuses a client that is not ready. startPurchase queries
 * PRO_PRODUCT's details, then launches the purchase flow on the UI thread. The client reports the
 * result to onPurchasesUpdated, which stores the pro flags and acknowledges the purchase. Each
 * failure on this path ends in the same toast.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * Buys the pro version through Play Billing. Only a completed purchase of PRO_PRODUCT sets
 * "is_purchased" and "buy_pro"; every other outcome leaves the prefs alone.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    public static final String PRO_PRODUCT = "premium_purchase";
    /**
     * Static, so it outlives one screen until a different activity asks.
     */
    private static BillingManager instance;
    public final Activity activity;
    public final BillingClient billingClient;

    private BillingManager(Activity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity).setListener(this)
                .enablePendingPurchases().build();
    }

    /**
     * One manager for the activity last given.
     */
    public static BillingManager getInstance(Activity activity) {
        // Compared by identity, so a new activity instance gets a new manager with its own
        // BillingClient.
        if (instance == null || instance.activity != activity) instance = new BillingManager(activity);
        return instance;
    }

    public void startConnection() {
        // The setup and disconnect callbacks are empty, so a failed connection shows up only when
        // startPurchase finds the client not ready.
        if (billingClient.isReady()) return;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void startPurchase() {
        if (!billingClient.isReady()) {
            notBought();
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRO_PRODUCT).setProductType(BillingClient.ProductType.INAPP).build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (result, details) -> {
            // Covers an error code and a query that returns no product.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()) {
                notBought();
                return;
            }
            // Only one product was asked for, so the first entry is it.
            ProductDetails product = details.get(0);
            BillingFlowParams flow = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams
                            .newBuilder().setProductDetails(product).build()))
                    .build();
            // launchBillingFlow opens UI from the activity, so it is posted to that activity's UI
            // thread.
            activity.runOnUiThread(() -> billingClient.launchBillingFlow(activity, flow));
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // The purchases list can be null even with OK, so both are checked.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Only the PURCHASED state counts; a PENDING purchase falls through to the failure
                // toast and sets no flag.
                if (purchase.getProducts().contains(PRO_PRODUCT)
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("com.as.gt_PREFS",
                            Context.MODE_PRIVATE).edit();
                    editor.putBoolean("is_purchased", true);
                    editor.putBoolean("buy_pro", true);
                    // apply writes to disk asynchronously, but the new values are visible to
                    // readers of these prefs at once.
                    editor.apply();
                    // Acknowledged once, and the callback ignores the result.
                    if (!purchase.isAcknowledged()) {
                        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(), ack -> {
                        });
                    }
                    // Stops at the first matching purchase; later entries in the list are not
                    // looked at.
                    return;
                }
            }
        }
        // Reached on user cancel, on errors, on a null list, or when no purchased pro item is
        // present.
        notBought();
    }

    /**
     * Callers include billing callbacks, so the toast is posted to the UI thread.
     */
    private void notBought() {
        activity.runOnUiThread(() -> Toast.makeText(activity,
                "The purchase did not go through.", Toast.LENGTH_SHORT).show());
    }
}
