/*
 * Shows icon resource ids as a selectable list and loads each into its row's image with Glide. A
 * parallel status list picks the row background: the selection color for true and a shadow
 * drawable otherwise. A tap passes the row's bound position to the RecyclerItemClick with a null
 * tag.
 */
package com.ixrevel.sobertime.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.utils.RecyclerItemClick;

import java.util.ArrayList;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.MyViewHolder>{
    public ArrayList<Integer> List;
    Context context;
    private RecyclerItemClick listener;
    ImageView image;
    /**
     * Must hold at least as many entries as List, since getItemCount reads only List's size and
     * every bind reads status at the same position.
     */
    ArrayList<Boolean> status;

    public IconAdapter(ArrayList<Integer> list, Context context, RecyclerItemClick listener, ArrayList<Boolean> status) {

        List=list;
        this.context=context;
        this.listener=listener;
        this.status = status;

    }

    @Override
    public IconAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView= LayoutInflater.from(context).inflate(R.layout.iconlayout,parent,false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(context).load(List.get(position)).into(holder.image);
        // Both branches set the background so a recycled row never keeps the previous row's
        // selection look.
        if (status.get(position) == Boolean.TRUE) {
            holder.itemView.setBackgroundResource(R.color.selectioncolor);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shadows);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the position from this bind; each bind installs a new listener that
                // replaces the one from the row's earlier use.
                listener.itemClicks(position,null);
            }
        });
    }


    @Override
    public int getItemCount() {
        return List.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        LinearLayout iconview;
        public MyViewHolder(View itemView) {
            super(itemView);
            image =itemView.findViewById(R.id.image);
            iconview=itemView.findViewById(R.id.linearview);
        }
    }
}
