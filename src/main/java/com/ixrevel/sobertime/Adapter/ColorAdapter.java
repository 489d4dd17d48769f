/*
 * Shows one swatch per ColorStyle in a RecyclerView: each row builds a fresh theme from the style,
 * reads its colorPrimary and paints the row with that color. Tapping a swatch hands the style's id
 * to SettingsActivity.ChangeApply, but only when the adapter's context is that activity.
 */
package com.ixrevel.sobertime.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.imagepicker.ColorPicker.ColorStyle;
import com.ixrevel.sobertime.Activity.SettingsActivity;
import com.ixrevel.sobertime.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.myview> {

    Context context;
    ArrayList<ColorStyle> styles;
    SettingsActivity setting;
    /**
     * The list is stored by reference, so later changes to it are drawn only after the owner calls
     * a notify method.
     */
    public ColorAdapter(Context ctx,ArrayList<ColorStyle> styles){
        this.context=ctx;
        this.styles=styles;
    }
    @NonNull
    @Override
    public myview onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new myview(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.colorview,viewGroup,false));

    }

    @Override
    public void onBindViewHolder(@NonNull ColorAdapter.myview myview, int position) {
        final ColorStyle colorStyle=styles.get(position);
        // A new theme for each row, so applyStyle leaves the context's own theme as it is.
        Resources.Theme theme = context.getResources().newTheme();
        // Passing true lets the style's attributes overwrite any that are already set in the fresh
        // theme.
        theme.applyStyle(colorStyle.style, true);
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed, so value.data holds the final color
        // value, which is then used directly as the ARGB background.
        theme.resolveAttribute(R.attr.colorPrimary, value, true);

        myview.colorview.setBackgroundColor(value.data);

        myview.colorview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("onClick", "onClick: "+context);
                // With any other context, such as an application context, the tap does nothing.
                if(context instanceof SettingsActivity )
                {
                    Log.d("string","srrszdfdfdf");
                    ((SettingsActivity)context).ChangeApply(colorStyle.id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    public class myview extends RecyclerView.ViewHolder {
        View colorview;
        public myview(@NonNull View v) {
            super(v);
            colorview=v.findViewById(R.id.view);
        }
    }
}
