/*
 * Shows background images from a remote list. Each row is a map whose BackgroundFragement.img
 * entry is appended to Constain.imgurl to form the address Glide loads. A progress bar shows on
 * each row until Glide reports success or failure. Each tap raises the global Ad_Global.adcount
 * and then reports the position to the RecyclerItemClick with Constain.jsonview as the tag.
 */
package com.ixrevel.sobertime.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.ixrevel.sobertime.Ad_Global;
import com.ixrevel.sobertime.Fragement.BackgroundFragement;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.utils.Constain;
import com.ixrevel.sobertime.utils.RecyclerItemClick;

import java.util.ArrayList;
import java.util.HashMap;

public class JsonImage extends RecyclerView.Adapter<JsonImage.view> {

    Context context;
    ArrayList<HashMap<String,String>> list;
    /**
     * Overwritten on every bind, so it holds only the map of the most recently bound row.
     */
    HashMap<String,String> hm;
    RecyclerItemClick recyclerItemClick;

    public JsonImage(Context context, ArrayList<HashMap<String,String>> list, RecyclerItemClick recyclerItemClick)
    {
        this.recyclerItemClick=recyclerItemClick;
        this.context=context;
        this.list=list;

    }
    @NonNull
    @Override
    public view onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jsonimage,viewGroup,false);
        return new view(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final view holder, final int position) {
        hm=list.get(position);

        holder.progressBar.setVisibility(View.VISIBLE);
        // String concatenation turns a missing img entry into the text null at the end of the
        // address.
        Glide.with(context).load(Constain.imgurl+hm.get(BackgroundFragement.img)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
            {
                // Returning false in both callbacks leaves Glide to put the image or its error
                // drawable into bg.
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
            {
                holder.progressBar.setVisibility(View.GONE);
                return false;

            }
        }).into(holder.bg);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class view extends RecyclerView.ViewHolder{
        ImageView bg;
        ProgressBar progressBar;
        public view( @NonNull View itemView) {
            super(itemView);
            bg=itemView.findViewById(R.id.jsongbg);
            progressBar=itemView.findViewById(R.id.progress);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is raised before the click is reported, so the listener already
                    // sees the updated count.
                    Ad_Global.adcount++;
                    // The position is taken at tap time and may be RecyclerView.NO_POSITION (-1),
                    // which is passed on as is.
                    recyclerItemClick.itemClicks(getAdapterPosition(), Constain.jsonview);
                }
            });

        }
    }
}
