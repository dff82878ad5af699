/*
 * An activity with nothing beyond what BaseActivity gives every screen.
 */
package com.prisavan.baijiayun.activity;

import com.prisavan.activities.BaseActivity;

public class BaiJiaYunLiveChatRoomActivity extends BaseActivity {
}
