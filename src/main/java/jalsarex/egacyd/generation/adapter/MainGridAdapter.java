/*
 * Feeds the home grid from two parallel arrays, one cell per title. getItem and getItemId both
 * return the position itself, which is all the click handler in MainActivity uses. titles sets the
 * count, so icons must be at least as long or getView throws ArrayIndexOutOfBoundsException.
 */
package jalsarex.egacyd.generation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jalsarex.egacyd.generation.R;

public class MainGridAdapter extends BaseAdapter {

    String[] titles;
    int[] icons;
    Context context;
    /**
     * Static, so every instance shares it and each constructor reassigns it.
     */
    private static LayoutInflater inflater = null;

    public MainGridAdapter(Context context, String[] titles, int[] icons){
        this.titles = titles;
        this.context = context;
        this.icons = icons;
        inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Inflates a fresh cell on every call without using the passed view, then sets the text, icon
     * and font for index pos. For example, pos 4 shows "History" with the history drawable.
     */
    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        GridViewHolder holder = new GridViewHolder();
        View child = inflater.inflate(R.layout.custom_mainlayout, null);

        holder.title = (TextView)child.findViewById(R.id.icon_txt);
        holder.icon = (ImageView)child.findViewById(R.id.icon_img);
        holder.title.setText(titles[pos]);
        holder.icon.setImageResource(icons[pos]);

        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "FiraSans-Book.otf");
        holder.title.setTypeface(typeface);

        return child;
    }

    public class GridViewHolder{
        TextView title;
        ImageView icon;
    }
}
