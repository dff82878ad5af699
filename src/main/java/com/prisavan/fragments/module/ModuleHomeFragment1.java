/*
 * A home page with HomeFragment's layout and behaviour.
 */
package com.prisavan.fragments.module;

import com.prisavan.fragments.HomeFragment;

public class ModuleHomeFragment1 extends HomeFragment {
}
