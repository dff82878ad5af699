package com.prisavan.fragments;

import android.support.v4.app.Fragment;

public class FreeCollarFragment extends Fragment {
}
