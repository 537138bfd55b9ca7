/*
 * Base fragment whose onCreateView inflates the subclass layout, reads the secondNavIsTop argument
 * and then runs the subclass hooks before it returns the view. currentActivity is set in onAttach,
 * which runs before onCreateView, so every hook can use it.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates {@link #getLayoutId()}, then calls initData, initView and afterViewInit in that order.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity currentActivity;
    protected boolean secondNavIsTop;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        currentActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself,
        // and attaching it here as well would add it twice.
        View view = inflater.inflate(getLayoutId(), container, false);
        // False when there are no arguments or no such key. It is read before the hooks run, so
        // initData can already use it.
        secondNavIsTop = getArguments() != null && getArguments().getBoolean("secondNavIsTop", false);
        initData(savedInstanceState);
        initView(view);
        afterViewInit();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void afterViewInit();
}
