/*
 * Shows one info_item row per InfoItem, with the label and value text views looked up once when
 * the row is created. The list is kept by reference and read at bind time. Changes to it appear
 * only once the adapter is notified, and an empty list shows no rows.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obverix.cardboardcompatibilitychecker.R;

import java.util.List;

import models.InfoItem;

/**
 * Label/value rows, one per InfoItem.
 */
public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    private final Context context;
    private final List<InfoItem> items;

    public ItemAdapter(Context context, List<InfoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The position indexes the list directly, so its size and getItemCount must agree.
        InfoItem item = items.get(position);
        holder.label.setText(item.label);
        holder.value.setText(item.value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        Holder(View view) {
            super(view);
            label = view.findViewById(R.id.info_label);
            value = view.findViewById(R.id.info_value);
        }
    }
}
