/*
 * Home page fragment that inflates fragment_home. It can store a notice-authority string in the
 * default preferences under isOpenNoticeAuthority.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.R;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    public void setNoticeAuthority(String value) {
        // The fragment must be attached, because getActivity() returns null otherwise.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                .putString("isOpenNoticeAuthority", value).apply();
    }
}
