/*
 * An activity with nothing beyond what BaseActivity gives every screen.
 */
package com.prisavan.zhanshi.activity;

import com.prisavan.activities.BaseActivity;

public class LiveChatRoomActivity extends BaseActivity {
}
