/*
 * Builds a plain vertical RecyclerView in code rather than from a layout. It fills the list from
 * the parent FPageFragmentSwipe's data provider, sharing those items instead of loading its own.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * List child of FPageFragmentSwipe, showing the pushes of its data provider.
 */
public class PushListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The cast requires this fragment to be a child of FPageFragmentSwipe. As a top-level
        // fragment, getParentFragment returns null and the next line throws.
        FPageFragmentSwipe page = (FPageFragmentSwipe) getParentFragment();
        list.setAdapter(new PushListAdapter(page.getDataProvider().items));
        return list;
    }
}
