/*
 * An empty page whose factory puts a flag into its arguments.
 */
package com.prisavan.fragments;

import android.os.Bundle;

public class MyQuestionsFragment extends PageFragment {

    public static MyQuestionsFragment newInstance(boolean flag) {
        MyQuestionsFragment fragment = new MyQuestionsFragment();
        // Arguments survive fragment recreation, unlike fields set after construction.
        Bundle args = new Bundle();
        args.putBoolean("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }
}
