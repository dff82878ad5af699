/*
 * Base of the placeholder tab pages; it returns a bare FrameLayout as its view.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An empty page: the form of the tab pages that have no content of their own here, so that a page
 * shown in the main screen has a view, as MainActivity's reselect handler expects.
 */
public class PageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is built on each call, using the inflater's context so it shares its
        // container's theme.
        return new FrameLayout(inflater.getContext());
    }
}
