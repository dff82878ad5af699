package com.prisavan.fragments.module2;

import android.support.v4.app.Fragment;

public class MTowMineFragment extends Fragment {
}
