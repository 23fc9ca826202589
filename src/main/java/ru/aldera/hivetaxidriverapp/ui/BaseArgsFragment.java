/*
 * Base for fragments configured through their arguments Bundle: callers chain the with* setters on
 * a new instance, and onCreateView inflates the layout whose id was stored under "viewId".
 * ButterKnife binds the annotated views in onCreateView and clears them in onDestroyView. The
 * fragment is registered on the app bus from onActivityCreated until onDestroyView.
 * postBackPressed asks for back navigation by posting an event instead of calling the activity.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusOnBackPressed;

public abstract class BaseArgsFragment extends BaseToolbarFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires withViewId (or withInt with "viewId") to have been called first, because the
        // layout id is read from the arguments.
        View view = inflater.inflate(getArguments().getInt("viewId"), container, false);
        ButterKnife.inject(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.instance.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated, so each view lifetime registers once
        // and unregisters once.
        App.instance.getBus().unregister(this);
        super.onDestroyView();
        // Reset references to views
        ButterKnife.reset(this);
    }

    /**
     * Each with* setter reuses the current arguments Bundle and creates one only when none is set,
     * so chained calls add up keys; this one stores the list even when it is null.
     */
    public BaseArgsFragment withStringList(String key, ArrayList<String> value) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putStringArrayList(key, value);
        setArguments(args);
        return this;
    }

    public BaseArgsFragment withLong(String key, long value) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putLong(key, value);
        setArguments(args);
        return this;
    }

    public BaseArgsFragment withInt(String key, int value) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt(key, value);
        setArguments(args);
        return this;
    }

    /**
     * Unlike the list, long and int setters, a null value is skipped, which keeps any earlier
     * value under the key.
     */
    public BaseArgsFragment withString(String key, String value) {
        if (value != null) {
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putString(key, value);
            setArguments(args);
        }
        return this;
    }

    public BaseArgsFragment withSerializable(String key, Serializable value) {
        if (value != null) {
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putSerializable(key, value);
            setArguments(args);
        }
        return this;
    }

    public BaseArgsFragment withBoolean(String key, Boolean value) {
        if (value != null) {
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            // Unboxing is reached only after the null check above.
            args.putBoolean(key, value);
            setArguments(args);
        }
        return this;
    }

    public BaseArgsFragment withViewId(int viewId) {
        return withInt("viewId", viewId);
    }

    public void postBackPressed() {
        App.instance.getBus().post(new BusOnBackPressed());
    }
}
