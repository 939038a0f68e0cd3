/*
 * RecyclerView adapter for messages: each Snipers item gives a date and a message text. The
 * framework calls onCreateViewHolder for new rows and onBindViewHolder to fill them, and both
 * delegate to the public helpers below. The list is stored as given, not copied, so changes to it
 * show only after the caller notifies the adapter.
 */
package jalsarex.egacyd.generation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.mygame.Snipers;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    private List<Snipers> messages;
    private Context context;

    public MessageAdapter(Context context, ArrayList<Snipers> messages) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(MessageHolder messageHolder, int i) {
        bindMessage(messageHolder, i);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Inflates against the parent without attaching it, so the RecyclerView adds the row itself
     * and the row still gets the parent's layout params.
     */
    public MessageHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_msg_list, viewGroup, false);
        return new MessageHolder(view);
    }

    /**
     * currentIndex must lie in 0 to getItemCount() minus one, or get throws.
     */
    public void bindMessage(MessageHolder holder, int currentIndex) {
        Snipers message = messages.get(currentIndex);
        holder.dateText.setText(message.getMsgDate());
        holder.nameText.setText(message.getMessage());
    }



    /**
     * An inner, non-static class, so its constructor can read the adapter's context to load the
     * font asset. The font is applied once per created holder, not on each bind.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView nameText;

        public MessageHolder(final View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.msg_date);
            nameText = (TextView) itemView.findViewById(R.id.msg_name);
            // LinkMovementMethod makes link spans in the text clickable. Links respond only if the
            // text set on it carries such spans.
            nameText.setMovementMethod(LinkMovementMethod.getInstance());

            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "FiraSans-Book.otf");
            dateText.setTypeface(typeface);
            nameText.setTypeface(typeface);
        }
    }
}
