/*
 * Feeds a ViewPager with one Viewfragement per Addiction, passing the page index and the Addiction
 * as arguments, and uses each Addiction's title as the page label. Each created fragment is
 * remembered by position, so callers can reach a page through getFragment.
 */
package com.ixrevel.sobertime.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixrevel.sobertime.Db.DemoDB;
import com.ixrevel.sobertime.Fragement.Viewfragement;
import com.ixrevel.sobertime.Model.Addiction;

import java.util.HashMap;
import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter
{
    List<Addiction> addictions;
    Context context;
    HashMap<Integer,Viewfragement> mPageReferenceMap;
    DemoDB demoDB;

    public FragmentAdapter(FragmentManager fm, Context c, List<Addiction> a)
    {
        super(fm);
        this.context=c;
        this.addictions=a;
        mPageReferenceMap=new HashMap<>();
    }

    @Override
    public Fragment getItem(int position)
    {

        Bundle bundle = new Bundle();
        bundle.putInt("pos",position);
        bundle.putParcelable("addictionData",addictions.get(position));
        Viewfragement viewfragement = new Viewfragement();
        viewfragement.setArguments(bundle);

        // This replaces any earlier fragment at the same position, so getFragment returns the most
        // recently created one, or null for a position never built.
        mPageReferenceMap.put(position,viewfragement);

        return viewfragement;
    }

    @Override
    public int getCount()
    {
        return addictions != null ? addictions.size() : 0;
    }

    public Viewfragement getFragment(int position)
    {
        return mPageReferenceMap.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return addictions.get(position).getTitle();
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so edited or
        // reordered addictions get fresh arguments.
        return POSITION_NONE;
    }
}
