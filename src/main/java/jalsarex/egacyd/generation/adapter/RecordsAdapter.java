/*
 * RecyclerView adapter for record rows: each Snipers item supplies phone, date, value, name and
 * timeline strings to five text views. As in MessageAdapter, onCreateViewHolder and
 * onBindViewHolder delegate to the public createHolder and bindRecord. The holder finds its views
 * and applies the asset font once per created row, so binding only sets text.
 */
package jalsarex.egacyd.generation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.mygame.Snipers;

public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.RecordHolder> {

    private List<Snipers> records;
    private Context context;

    public RecordsAdapter(Context context, ArrayList<Snipers> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecordHolder recordHolder, int i) {
        bindRecord(recordHolder, i);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Inflates against the parent without attaching it; the RecyclerView attaches the row itself.
     */
    public RecordHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_records_list, viewGroup, false);
        return new RecordHolder(view);
    }

    /**
     * Field mapping: getPhone goes to the number, getDate to the date, getValue to the amount,
     * getName to the name and getTimeline to the status view. currentIndex must lie in 0 to
     * getItemCount() minus one.
     */
    public void bindRecord(RecordHolder holder, int currentIndex) {
        Snipers record = records.get(currentIndex);
        holder.numberText.setText(record.getPhone());
        holder.dateText.setText(record.getDate());
        holder.amountText.setText(record.getValue());
        holder.nameText.setText(record.getName());
        holder.statusText.setText(record.getTimeline());
    }



    /**
     * An inner class, so the constructor can use the adapter's context for the font. nameLabel and
     * amountLabel only get the font; their text comes from the layout.
     */
    public class RecordHolder extends RecyclerView.ViewHolder {
        TextView numberText, dateText, amountText, nameText, statusText;
        TextView nameLabel, amountLabel;

        public RecordHolder(final View itemView) {
            super(itemView);

            numberText = (TextView) itemView.findViewById(R.id.rec_mno);
            dateText = (TextView) itemView.findViewById(R.id.rec_date);
            amountText = (TextView) itemView.findViewById(R.id.rec_amount);
            nameText = (TextView) itemView.findViewById(R.id.rec_name);
            statusText = (TextView) itemView.findViewById(R.id.rec_status);

            nameLabel = (TextView)itemView.findViewById(R.id.name);
            amountLabel = (TextView)itemView.findViewById(R.id.amount);

            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "FiraSans-Book.otf");

            numberText.setTypeface(typeface);
            dateText.setTypeface(typeface);
            amountText.setTypeface(typeface);
            nameText.setTypeface(typeface);
            statusText.setTypeface(typeface);

            nameLabel.setTypeface(typeface);
            amountLabel.setTypeface(typeface);
        }
    }

}
