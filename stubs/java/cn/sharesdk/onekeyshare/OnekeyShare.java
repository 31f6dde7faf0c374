/* Stand-in for ShareSDK's OnekeyShare: no platform is reached; showing it shares at once and says so in a toast. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {

    /* Only the title and text show; links, images and the silent flag have nowhere to go. */

    private String mTitle;
    private String mText;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setSilent(boolean silent) {
    }

    public void show(Context context) {
        Toast.makeText(context, "已分享：" + (mTitle != null ? mTitle : mText), Toast.LENGTH_SHORT).show();
    }
}
