package com.prisavan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class MyQuestionsFragment extends Fragment {

    public static MyQuestionsFragment newInstance(boolean flag) {
        MyQuestionsFragment fragment = new MyQuestionsFragment();
        Bundle args = new Bundle();
        args.putBoolean("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }
}
