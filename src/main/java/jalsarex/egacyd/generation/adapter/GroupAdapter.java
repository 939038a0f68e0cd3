/*
 * Binds a list of Snipers to rows, showing each item's group name. A view holder cached in the
 * row's tag lets recycled rows skip inflation and view lookups. The context must be an Activity,
 * since getView casts it to get the inflater.
 */
package jalsarex.egacyd.generation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.mygame.Snipers;

public class GroupAdapter extends ArrayAdapter<Snipers> {

    private Context context;
    private int layoutResId;
    private ArrayList<Snipers> groups;

    public GroupAdapter(Context context, int layoutResId, ArrayList<Snipers> groups){
        super(context, layoutResId, groups);
        this.layoutResId = layoutResId;
        this.context = context;
        this.groups = groups;
    }

    @Override
    public View getView(int pos, View v, ViewGroup p){
        View row = v;
        GroupHolder holder;
        // A null view means a new row: inflate it without attaching, look up both text views once,
        // apply the asset font and store the holder. Recycled rows only read the tag back.
        if (row == null){
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, p, false);
            holder = new GroupHolder();

           holder.groupName = (TextView)row.findViewById(R.id.group_name);
           holder.groupLabel = (TextView)row.findViewById(R.id.grp_name);

            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "FiraSans-Book.otf");
            holder.groupLabel.setTypeface(typeface);
           holder.groupName.setTypeface(typeface);
            row.setTag(holder);
        }else{
            holder = (GroupHolder)row.getTag();
        }

        Snipers item = groups.get(pos);

        // Only groupLabel is filled; groupName keeps whatever text the layout gives it.
        holder.groupLabel.setText(item.getGrpName());


        return row;
    }

    static class GroupHolder {
        TextView groupName;
        TextView groupLabel;
    }
}
