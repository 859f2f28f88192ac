/*
 * Shows one large image from an ExtraLargeImageInfoModel passed through the arguments, with
 * pinch-zoom from PhotoViewAttacher and a progress spinner while it loads. onCreateView() starts a
 * Glide load of the image URL and uses the model's remark value as both thumbnail and error
 * fallback. The request listener then sets loadState, hides the spinner and resizes the image for
 * success or failure. A host registers an OnPhotoClickListener to hear taps on the photo and reads
 * getLoadState() to learn the outcome.
 */
package com.xy.xyb.fragment.other;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.xy.ui.CircleProgressBar;
import com.xy.ui.image.photoview.PhotoViewAttacher;
import com.xy.utils.DisplayUtil;
import com.xy.xyb.R;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.GlideRequest;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;

import java.util.Objects;

/**
 * 单张大图详情
 */

public class ImageDetailFragment extends Fragment
{

    /**
     * Set in onCreate() from the "model" argument that newInstance() writes, and read in
     * onCreateView() for both image URLs.
     */
    ExtraLargeImageInfoModel        model;
    private ImageView               imageView;
    private PhotoViewAttacher       photoAttacher;
    private CircleProgressBar       progressBar;
    private OnPhotoClickListener    photoClickListener;
    /**
     * Reset to 0 on each onCreateView(); only the request listener moves it to 1 or 2.
     */
    private int                     loadState = 0; //0:正在加载；1：加载失败；2：加载成功

    public int getLoadState()
    {
        return loadState;
    }

    /**
     * Can be called before onCreateView(); until progressBar is found, the null check turns it
     * into a no-op.
     */
    public void setLoading(boolean isLoading)
    {
        if(progressBar != null)
        {
            this.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.model = getArguments() != null ? (ExtraLargeImageInfoModel) getArguments().getSerializable("model") : null;
    }

    public static ImageDetailFragment newInstance(ExtraLargeImageInfoModel model)
    {
        final ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        f.setArguments(args);
        return f;
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_image_detail_page, container, false);
        this.imageView = rootView.findViewById(R.id.image);
        // The attacher wraps imageView for zooming, and its tap listener is the only source of
        // onPhotoClick calls.
        this.photoAttacher = new PhotoViewAttacher(this.imageView);
        this.photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener()
        {
            @Override
            public void onPhotoTap(View view, float v, float v1)
            {
                // With no listener registered, a tap on the photo is ignored.
                if(photoClickListener != null)
                {
                    photoClickListener.onPhotoClick();
                }
            }
        });

        this.progressBar = rootView.findViewById(R.id.loading);

        ViewGroup vgParent = (ViewGroup) rootView.getParent();
        if (vgParent != null) {
            vgParent.removeView(rootView);
        }
        this.loadState = 0;
        this.progressBar.setVisibility(View.VISIBLE);
        // The height stays WRAP_CONTENT while loading. Success switches it to MATCH_PARENT and
        // failure to a fixed 210 dp, so the layout follows the load outcome.
        this.imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Requests are bound to this fragment's lifecycle. The fallback is built from
        // getRemark() and passed to both thumbnail and error.
        GlideRequest<Drawable> errorRequest = GlideApp.with(this).load(this.model.getRemark()).placeholder(R.mipmap.xyb_default_image);
        // requestListener is declared below, but field initialisers run at construction, so it is
        // already non-null when this line runs.
        GlideApp.with(this).load(this.model.getImageUrl()).listener(this.requestListener).thumbnail(errorRequest).error(errorRequest).into(this.imageView);
        return rootView;
    }

    /**
     * Both callbacks return false, so Glide still places the loaded image or the error fallback
     * into imageView itself.
     */
    private RequestListener<Drawable> requestListener = new RequestListener<Drawable>()
    {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
        {
            loadState = 1;
            progressBar.setVisibility(View.GONE);
            // dip2px converts 210 dp to pixels for the failed-state height; requireNonNull fails
            // at once when getActivity() returns null.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(Objects.requireNonNull(getActivity()), 210f)));
            Toast.makeText(getActivity(), "图片加载出错", Toast.LENGTH_SHORT).show();
            // Zoom is turned off once the load has failed.
            photoAttacher.setZoomable(false);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
        {
            loadState = 2;
            progressBar.setVisibility(View.GONE);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // update() lets the attacher recompute its scaling for the new drawable and the
            // enlarged layout.
            photoAttacher.update();
            return false;
        }
    };

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener)
    {
        this.photoClickListener = onPhotoClickListener;
    }

    /**
     * Hosts implement this and pass it to setOnPhotoClickListener() to react to taps on the photo.
     */
    public interface OnPhotoClickListener
    {
        void onPhotoClick();
    }
}
