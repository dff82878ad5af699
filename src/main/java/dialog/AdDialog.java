/*
 * Title-less dialog showing a banner's title and its image, loaded through App's Volley queue.
 * Tapping the image opens the banner link with an ACTION_VIEW intent and closes the dialog; the
 * close icon only closes it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bkw_futures.R;

import com.android.volley.toolbox.ImageRequest;
import com.prisavan.App;
import com.prisavan.bean.ViewPagerBanner;

public class AdDialog extends Dialog {

    public AdDialog(Activity activity, ViewPagerBanner banner) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad);
        ImageView image = findViewById(R.id.ad_image_iv);
        ((TextView) findViewById(R.id.ad_title_tv)).setText(banner.getTitle());
        // Max width and height of 0 decode the image at full size. Failures are ignored, leaving
        // the image empty. The request has no tag, so BaseActivity.onDestroy does not cancel it.
        App.getInstance().getRequestQueue().add(new ImageRequest(banner.getImg(),
                image::setImageBitmap, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888,
                error -> {
                }));
        image.setOnClickListener(v -> {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLink())));
            dismiss();
        });
        findViewById(R.id.ad_close_iv).setOnClickListener(v -> dismiss());
    }
}
