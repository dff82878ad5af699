/*
 * Stores a requested jump in App's static fields so that later code can act on it; this class does
 * no navigation itself.
 */
package util;

import android.content.Context;

import com.prisavan.App;
import com.prisavan.bean.JumpParam;

/**
 * Marks a jump as pending; MainActivity's onResume and showFragment carry it out.
 */
public class JumpHelper {

    private static final JumpHelper INSTANCE = new JumpHelper();

    public static JumpHelper getInstance() {
        return INSTANCE;
    }

    public void jump(Context context, JumpParam param) {
        App.jumpTab = param.getTab();
        App.jumpExam = param;
        // A course id of 0 or less keeps the previous featuredCourseId.
        if (param.getCourseId() > 0) {
            App.featuredCourseId = param.getCourseId();
        }
    }
}
