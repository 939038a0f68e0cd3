/*
 * Shows each Snipers item's app image in a list or grid cell, loading it with Glide and playing an
 * animation on every bind. Like GroupAdapter, it keeps a holder in the row's tag so recycled rows
 * skip inflation. The context must be an Activity, since getView casts it to get the inflater.
 */
package jalsarex.egacyd.generation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.mygame.Snipers;

public class SniperImageAdapter extends ArrayAdapter<Snipers> {


    private Context context;
    private int layoutResId;
    private ArrayList<Snipers> items;

    /**
     * Overwritten on every getView, so it holds only the most recently loaded animation.
     */
    private Animation animation;

    public SniperImageAdapter(Context context, int layoutResId, ArrayList<Snipers> items){
        super(context, layoutResId, items);
        this.layoutResId = layoutResId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int pos, View v, ViewGroup p){
        View row = v;
        ImageHolder holder;
        // A null view means a new row: inflate it, find the image view once and store the holder
        // in the tag.
        if (row == null){
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, p, false);
            holder = new ImageHolder();

            holder.image = (ImageView)row.findViewById(R.id.image);
            row.setTag(holder);
        }else{
            holder = (ImageHolder)row.getTag();
        }

        Snipers item = items.get(pos);
        // A new animation is loaded on each call, so each bind starts its own instance. It replays
        // whenever a row is rebound, including when scrolling recycles a row.
        animation = AnimationUtils.loadAnimation(context, R.anim.app_anim);

        holder.image.startAnimation(animation);
        // Glide ties the request to the target view, so a recycled view's earlier load is replaced
        // by this one, and the image arrives after getView returns.
        Glide.with(context).load(item.getAppImage()).into(holder.image);


        return row;
    }

    static class ImageHolder {
        ImageView image;
    }
}
