/*
 * Binds two-line rows from one untyped list, and mode picks the layout, the view ids and the cast
 * applied to each item. In mode 0 the list must hold Device objects; in any other mode it must
 * hold FeatureItem objects, or binding throws ClassCastException. Holder keeps the two TextViews
 * looked up once per created row. Only feature rows react to taps: each tap starts Orientation
 * with the row's position.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.activity.Orientation;

import java.util.List;

import model.Device;
import models.FeatureItem;

/**
 * Two-line rows. Mode 0 lists model.Device entries (manufacturer, model); mode 1 lists
 * FeatureItem orientation methods, and tapping row n opens Orientation with "orient_origin" n.
 */
public final class FeatureListAdapter extends RecyclerView.Adapter<FeatureListAdapter.Holder> {
    private final Context context;
    private final int mode;
    private final List<?> items;

    public FeatureListAdapter(Context context, int mode, List<?> items) {
        this.context = context;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any mode other than 0 is handled as the feature list.
        if (mode == 0) {
            View row = LayoutInflater.from(context).inflate(R.layout.device_item, parent, false);
            return new Holder(row, R.id.manufacturer, R.id.model);
        }
        View row = LayoutInflater.from(context).inflate(R.layout.feature_item, parent, false);
        return new Holder(row, R.id.feature_title, R.id.feature_exp);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Device rows get no click listener of their own, so this adapter sets none on them.
        if (mode == 0) {
            Device device = (Device) items.get(position);
            holder.first.setText(device.manufacturer);
            holder.second.setText(device.model);
        } else {
            FeatureItem item = (FeatureItem) items.get(position);
            holder.first.setText(item.title);
            holder.second.setText(item.explanation);
            // Set again on each bind, which replaces the listener left from the row this view
            // showed before.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, Orientation.class);
                // The position is read at tap time, so the third row passes 2 even after moves;
                // during a removal it can be RecyclerView.NO_POSITION (-1).
                intent.putExtra("orient_origin", holder.getBindingAdapterPosition());
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView first;
        final TextView second;

        Holder(View view, int firstId, int secondId) {
            super(view);
            first = view.findViewById(firstId);
            second = view.findViewById(secondId);
        }
    }
}
