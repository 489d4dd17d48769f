/*
 * Shows bundled drawables, given as resource ids, as thumbnails loaded through Glide, with a
 * parallel list of flags that draws chosen items at half opacity. Taps are reported to the shared
 * RecyclerItemClick with Constain.drawableview as the tag, so one listener can tell this list
 * apart from the others that use the same interface.
 */
package com.ixrevel.sobertime.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.utils.Constain;
import com.ixrevel.sobertime.utils.RecyclerItemClick;

import java.util.ArrayList;

public class DrawableAdapter extends RecyclerView.Adapter<DrawableAdapter.Myview> {
    Context context;
    ArrayList<Integer> drawablelist;
    RecyclerItemClick recyclerItemClick;
    /**
     * Parallel to drawablelist: entry i marks item i as chosen. It must have at least as many
     * entries as drawablelist, because getItemCount reads only drawablelist's size.
     */
    ArrayList<Boolean> status;

    public DrawableAdapter(Context ctx, ArrayList<Integer> list, RecyclerItemClick recyclerItemClick, ArrayList<Boolean> status) {
        this.drawablelist = list;
        context = ctx;
        this.recyclerItemClick = recyclerItemClick;
        this.status = status;
    }

    @NonNull
    @Override
    public Myview onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jsonimage, viewGroup, false);
        return new Myview(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Myview holder, int position) {
        // Checked before the image loads and set on both branches, so a reused holder never keeps
        // the previous row's opacity.
        if (status.get(position) == Boolean.TRUE) {
            holder.bg.setAlpha(0.5f);
        } else {
            holder.bg.setAlpha(1.0f);
        }
        holder.progressBar.setVisibility(View.VISIBLE);
        Log.d("position", "" + String.valueOf(drawablelist.get(position)));
        // Glide treats an Integer model as a resource id. Returning false from both callbacks lets
        // Glide still place the result or its error drawable in bg after the spinner is hidden.
        Glide.with(context).load(drawablelist.get(position)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.bg);

    }

    @Override
    public int getItemCount() {
        Log.d("sizedrawable", "" + drawablelist.size());
        return drawablelist.size();
    }

    public class Myview extends RecyclerView.ViewHolder {
        ImageView bg;
        ProgressBar progressBar;

        public Myview(@NonNull View itemView) {
            super(itemView);
            bg = (ImageView) itemView.findViewById(R.id.jsongbg);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("getadapterposition", "" + getAdapterPosition());
                    // The position is read when tapped, not when bound, so it stays right after
                    // items move; it can be RecyclerView.NO_POSITION (-1) and is passed on
                    // unchecked.
                    recyclerItemClick.itemClicks(getAdapterPosition(), Constain.drawableview);
                }
            });
        }
    }
}
