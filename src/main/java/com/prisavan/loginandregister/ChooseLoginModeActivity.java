/*
 * An activity with nothing beyond what BaseActivity gives every screen.
 */
package com.prisavan.loginandregister;

import com.prisavan.activities.BaseActivity;

public class ChooseLoginModeActivity extends BaseActivity {
}
