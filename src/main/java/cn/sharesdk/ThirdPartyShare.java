/*
 * Prepares default share images and launches the one-key share UI. The constructor writes three
 * bundled drawables as PNG files under the app's root path, but only when those files are missing.
 * It exposes their locations through public fields. showShare checks the link, picks an image
 * source, trims the title and shows the share UI. Unless the caller supplies a listener, results
 * go to a default listener that shows toasts.
 */
package cn.sharesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.mob.MobSDK;
import com.xy.lib.R;
import com.xy.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class ThirdPartyShare {

	private Context m_context;
	/**
	 * These three paths are null whenever any step of initImageIconPath throws, even for files
	 * that were already written.
	 */
	public String IMAGE_ICON_PATH;
	public String IMAGE_MUSIC_PATH;
	public String IMAGE_VOLUNTEER_PATH;

	public ThirdPartyShare(Context context) {
		this.m_context = context;
		initImageIconPath();
	}

	/** 生成分享用的默认图片 */
	private void initImageIconPath() {
		try {
			String sdCardRoot = PathUtils.getInstance().getRootPath();
			IMAGE_ICON_PATH = sdCardRoot + "/share_default.png";
			File imageFile = new File(IMAGE_ICON_PATH);
			// A file that already exists is kept unchanged; only a missing file is created from
			// its drawable.
			if (!imageFile.exists()) {
				imageFile.createNewFile();
				FileOutputStream outStream = null;
				{
					outStream = new FileOutputStream(imageFile);
				}
				Bitmap loveBitmap = BitmapFactory.decodeResource(m_context.getResources(),
						R.drawable.share_default);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				loveBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
				outStream.close();
			}

			IMAGE_MUSIC_PATH = sdCardRoot + "/share_music.png";
			File imageIconFile = new File(IMAGE_MUSIC_PATH);
			if (!imageIconFile.exists()) {
				imageIconFile.createNewFile();
				FileOutputStream out = null;
				{
					out = new FileOutputStream(imageIconFile);
				}
				Bitmap loveBitmap = BitmapFactory.decodeResource(m_context.getResources(),
						R.drawable.share_music);
				loveBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			}

			IMAGE_VOLUNTEER_PATH = sdCardRoot + "/share_volunteer.png";
			File imageVoluntneerFile = new File(IMAGE_VOLUNTEER_PATH);
			if (!imageVoluntneerFile.exists()) {
				imageVoluntneerFile.createNewFile();
				FileOutputStream volunteerout = null;
				{
					volunteerout = new FileOutputStream(imageVoluntneerFile);
				}
				Bitmap loveBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.drawable.share_volunteer);
				loveBitmap.compress(Bitmap.CompressFormat.PNG, 100, volunteerout);
				volunteerout.flush();
				volunteerout.close();
			}

		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure clears all three paths, so callers see null rather than a path that
			// might not exist.
			IMAGE_MUSIC_PATH = null;
			IMAGE_ICON_PATH = null;
			IMAGE_VOLUNTEER_PATH = null;
		}

	}

	/**
	 * @param platform QQ.NAME QZone.NAME "Wechat" "WechatMoments"...
	 */
	public void showShare(String platform, final String siteUrl, String title, final String desp,
						  final String[] imageUrls, String sdcardPath){
		// Passes a null listener, so the default platformListener receives the results.
		showShare(platform, siteUrl, title, desp, imageUrls, sdcardPath, null);
	}
	/**
	 * @param platform QQ.NAME QZone.NAME "Wechat" "WechatMoments"...
	 */
	public void showShare(String platform, final String siteUrl, String title, final String desp,
			final String[] imageUrls, String sdcardPath, PlatformActionListener listener) {
		MobSDK.init(m_context);
		final OnekeyShare oks = new OnekeyShare();

		// A null or empty link shows a failure toast and returns before anything is shared.
		if(TextUtils.isEmpty(siteUrl)){
			Toast.makeText(m_context,"分享失败",Toast.LENGTH_SHORT).show();
			return;
		}
		oks.setTitleUrl(siteUrl); // 标题的链接

		oks.setUrl(siteUrl); // 分享分享的链接

		if (!TextUtils.isEmpty(desp)) {
			oks.setText(desp); // 分享分享的内容
		}
		
		// When the first URL is non-empty, that URL and the whole array are used; when the first
		// URL is empty, or the array is null or empty, sdcardPath is used instead.
		if (imageUrls != null && imageUrls.length > 0) {
			String imageUrl0 = imageUrls[0];
			if(TextUtils.isEmpty(imageUrl0)){
				oks.setImagePath(sdcardPath); // 分享分享的图片
			}else{
				oks.setImageUrl(imageUrl0); // 分享分享的图片
				oks.setImageArray(imageUrls); // 分享分享的图片
			}
		}else{
			oks.setImagePath(sdcardPath); // 分享分享的图片
		}
		// Cuts the title to its first 40 characters, so a 50-character title becomes 40; a null
		// title is passed through as is.
		if(!TextUtils.isEmpty(title) && title.length() > 40){
			title = title.substring(0, 40);
		}
		oks.setTitle(title); // 分享分享的标题	

		oks.setComment(m_context.getString(R.string.share)); // 分享内容评论

		// When platform is null, no platform is set on the share.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		if (listener != null) {
			oks.setCallback(listener);
		}else{
			oks.setCallback(platformListener);
		}

		oks.show(m_context);
	}

	/**
	 * Default callback that shows a success, failure or cancel toast for every platform except QQ
	 * and QZone, which show nothing.
	 */
	private PlatformActionListener platformListener = new PlatformActionListener() {
		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			if(!QQ.NAME.equals(platform.getName()) && !QZone.NAME.equals(platform.getName())){
				Toast.makeText(m_context,"分享失败",Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
			if(!QQ.NAME.equals(platform.getName()) && !QZone.NAME.equals(platform.getName())){
				Toast.makeText(m_context,"分享成功",Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancel(Platform platform, int i) {
			if(!QQ.NAME.equals(platform.getName()) && !QZone.NAME.equals(platform.getName())){
				Toast.makeText(m_context,"分享已取消",Toast.LENGTH_SHORT).show();
			}
		}
	};
}
