/*
 * Starts a purchase of the "premium_purchase" product through the activity's purchaseManager,
 * passing the activity itself along with the product id.
 */
package supergyro.ui.click.listener;

import android.view.View;

import com.obverix.cardboardcompatibilitychecker.activity.SuperGyro;

/**
 * Asks the billing processor to buy the premium product.
 */
public class ProClickListener implements View.OnClickListener {
    private final SuperGyro activity;

    public ProClickListener(SuperGyro activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.purchaseManager.purchase(activity, "premium_purchase");
    }
}
