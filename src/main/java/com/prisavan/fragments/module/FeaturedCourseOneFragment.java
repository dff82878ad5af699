package com.prisavan.fragments.module;

import android.support.v4.app.Fragment;

public class FeaturedCourseOneFragment extends Fragment {
}
