/*
 * An activity with nothing beyond what BaseActivity gives every screen.
 */
package com.prisavan.activities;

public class SelectExaminTwoActivity extends BaseActivity {
}
