/*
 * A home page with HomeFragment's layout and behaviour.
 */
package com.prisavan.fragments.bktk_module;

import com.prisavan.fragments.HomeFragment;

public class HomeFragmentTwo extends HomeFragment {
}
