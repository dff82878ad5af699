/*
 * A home page with HomeFragment's layout and behaviour.
 */
package com.prisavan.fragments.module2;

import com.prisavan.fragments.HomeFragment;

public class FindFragment extends HomeFragment {
}
