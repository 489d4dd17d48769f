/*
 * Lets the user pick one icon from a three-column grid and set a background brightness.
 * onCreateView reads the preselected icon id from the "icon" argument. onActivityCreated then
 * builds a selection flag list parallel to the icon list, marks the matching entry and binds the
 * grid that the host activity holds. Clicks come back through itemClicks, which moves the
 * selection and refreshes the adapter, and getIcon reports the chosen id.
 */
package com.ixrevel.sobertime.Fragement;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ixrevel.sobertime.Adapter.IconAdapter;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.utils.Constain;
import com.ixrevel.sobertime.utils.ItemOffsetDecoration;
import com.ixrevel.sobertime.utils.RecyclerItemClick;

import java.util.ArrayList;

public class IconFragement extends Fragment implements RecyclerItemClick {

    RecyclerView iconview;
    IconAdapter iconAdapter;
    ArrayList<Integer> icon;
    View fragmentView;
    /**
     * One flag per entry of icon, at the same index; true marks the icon the adapter shows as
     * selected.
     */
    ArrayList<Boolean>status;
    SeekBar seekBar;
    ImageView bgview ;
    SharedPreferences brightness;
    SharedPreferences.Editor editor;

    int viewIcon;
    /**
     * Index into icon of the current choice; it stays 0 when no icon matches the argument.
     */
    int iconpos=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_icon_fragement, container, false);

        // Reads the preselected icon id; from a non-null Bundle, a missing key reads as 0.
        viewIcon= getArguments().getInt("icon");

        return fragmentView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        status = new ArrayList<>();
        icon = Constain.getIcon();
        seekBar= fragmentView.findViewById(R.id.seekbar);
        bgview = getActivity().findViewById(R.id.bgview);
        iconview =getActivity().findViewById(R.id.rvIcons);
        brightness= PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor= brightness.edit();
        // Restores the saved level, or Constain.DEFAULTBRIGHTNESS. The listener is attached
        // afterwards, so restoring the level does not write it back.
        seekBar.setProgress(brightness.getInt("brightness",Constain.DEFAULTBRIGHTNESS));
        seekBar.setMax(90);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every progress step updates the background filter and stores the value under
                // "brightness" with apply(), which saves asynchronously.
                bgview.setColorFilter(Constain.setBrightness(i));
                editor.putInt("brightness",i);
                editor.apply();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        for (int i=0;i<icon.size();i++)
        {
            status.add(false);
        }

        // If several entries equal viewIcon, all are flagged and iconpos ends on the last one; if
        // none match, nothing is flagged.
        for(int i=0;i<icon.size();i++)

        {
            if(icon.get(i) == viewIcon)
            {
                iconpos=i;
                status.set(i,true);
            }
        }
        iconAdapter = new IconAdapter(icon,getActivity(),this,status);
        GridLayoutManager mLayoutManager=new GridLayoutManager(getContext(), 3);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.icondivider);

        iconview.addItemDecoration(itemDecoration);
        iconview.setLayoutManager(mLayoutManager);
        iconview.setAdapter(iconAdapter);


    }
    /**
     * Sets the flag only at p. For p = 2 with five icons, the flags become false, false, true,
     * false, false; a p outside the list clears them all.
     */
    public void setIcon(int p)
    {
        for(int i=0;i<icon.size();i++)
        {
            if (i!=p)
                status.set(i,false);
            else
                status.set(i,true);


        }


    }

    @Override
    public void itemClicks(int pos, String caseName) {
        iconpos=pos;
        setIcon(pos);
        iconAdapter.notifyDataSetChanged();
    }
    /**
     * Valid only after onActivityCreated, because icon is filled there.
     */
    public int getIcon( )
    {
        return  icon.get(iconpos);
    }
}
