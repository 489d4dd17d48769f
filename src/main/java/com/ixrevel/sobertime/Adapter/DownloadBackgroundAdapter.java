/*
 * Lists image files saved on the device as thumbnails, loading each Gallery_Model's file path
 * through Glide. Rows whose model reports isAlphastatus are drawn at half opacity to mark them.
 * Taps go to the shared RecyclerItemClick with Constain.downloadview as the tag. remove deletes a
 * row's file from storage and then drops the row from the list.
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
import com.ixrevel.sobertime.Model.Gallery_Model;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.utils.Constain;
import com.ixrevel.sobertime.utils.RecyclerItemClick;

import java.io.File;
import java.util.ArrayList;

public class DownloadBackgroundAdapter extends RecyclerView.Adapter<DownloadBackgroundAdapter.Myview> {
    Context context;
    /**
     * Public and stored by reference, so callers read and change the same list the adapter draws,
     * and must notify the adapter after a change.
     */
    public ArrayList<Gallery_Model> gallery_models;
    RecyclerItemClick recyclerItemClick;
    /**
     * imageFile and targetPath are written only by remove and hold the file of the last removed
     * entry.
     */
    File imageFile;
    String targetPath;
    View viewAlpha;

    public DownloadBackgroundAdapter(Context c, ArrayList<Gallery_Model> list, RecyclerItemClick recyclerItemClick) {
        this.context = c;
        gallery_models = list;
        this.recyclerItemClick = recyclerItemClick;
    }

    @NonNull
    @Override
    public Myview onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jsonimage, viewGroup, false);
        return new Myview(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Myview holder, int position) {
        Gallery_Model images = gallery_models.get(position);

        // Shown on every bind because a recycled holder may still have it hidden from an earlier
        // row; both listener callbacks hide it again.
        holder.progressBar.setVisibility(View.VISIBLE);
        Log.d("path", "path" + images.getFilePath());
        String targetPath = images.getFilePath();
        // Returning false from both callbacks lets Glide go on to set the image or its error
        // drawable on holder.bg itself.
        Glide.with(context).load(new File(targetPath)).listener(new RequestListener<Drawable>() {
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
        // Alpha is set on both branches because holders are reused; without the else, a recycled
        // dimmed row would stay dimmed.
        if (images.isAlphastatus()) {
            holder.bg.setAlpha(0.5f);
            Log.i("path", "onBindViewHolder:if ");
        } else {
            Log.i("path", "onBindViewHolder:else ");
            holder.bg.setAlpha(1.0f);
        }

    }

    public void remove(final int position) {
        // The path is read before the entry is removed, while position still points at it. A
        // delete that returns false, or a file that does not exist, still removes the row.
        targetPath = gallery_models.get(position).getFilePath();
        imageFile = new File(targetPath);
        try {
            if (imageFile.exists()) {
                imageFile.delete();
            }
        } catch (Exception e)

        {
            e.printStackTrace();
        }

        gallery_models.remove(position);
        // Redraws every row rather than one, because the positions of all items after the removed
        // one shift down by one.
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return gallery_models.size();
    }


    public class Myview extends RecyclerView.ViewHolder {
        ImageView bg, selected;
        ProgressBar progressBar;

        public Myview(@NonNull View itemView) {
            super(itemView);
            bg = (ImageView) itemView.findViewById(R.id.jsongbg);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("getadapterposition", "" + getAdapterPosition());
                    // The position is read at tap time, so it matches the current list; it can be
                    // RecyclerView.NO_POSITION (-1) and is passed on unchecked.
                    recyclerItemClick.itemClicks(getAdapterPosition(), Constain.downloadview);
                }
            });
        }
    }
}
