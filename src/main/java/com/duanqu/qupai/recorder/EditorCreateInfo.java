/*
 * Holds the parameters of one recording session: source path, duration in nanoseconds, video size,
 * rotation and skin beautifier strength. It also holds the output paths, thumbnail size, a
 * follow-up intent and the session create info. These travel in an intent in two halves.
 * getFileUri packs the recording parameters into a file URI query, putExtra writes the output
 * settings as extras, and the Intent constructor reads both back. SessionClientFactoryImpl builds
 * a VideoSessionClientImpl and hands Bootstrap a fetcher that returns that same client.
 */
package com.duanqu.qupai.recorder;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.asset.PackageAssetRepository;
import com.duanqu.qupai.dagger.PerActivity;
import com.duanqu.qupai.engine.session.Bootstrap;
import com.duanqu.qupai.engine.session.SessionClientFactory;
import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.jackson.JSONSupportImpl;
import com.duanqu.qupai.jni.ApplicationGlue;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.media.TimeUnitUtil;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.workspace.SimpleWorkspace;

import javax.inject.Inject;

@PerActivity
public class EditorCreateInfo {

    /**
     * These extra keys are shared by putExtra and the Intent constructor; changing one side breaks
     * the round trip.
     */
    private final static String KEY_OUTPUT_THUMBNAIL_PATH = "OUTPUT_THUMBNAIL_PATH";
    private final static String KEY_OUTPUT_THUMBNAIL_WIDTH = "OUTPUT_THUMBNAIL_WIDTH";
    private final static String KEY_OUTPUT_THUMBNAIL_HEIGHT = "OUTPUT_THUMBNAIL_HEIGHT";
    private final static String KEY_OUTPUT_VIDEO_PATH = "OUTPUT_VIDEO_PATH";

    /**
     * Neither getFileUri nor putExtra carries this, so an instance rebuilt from an intent has it
     * null. Callers pass it to SessionClientActivityModule.apply separately.
     */
    private VideoSessionCreateInfo _SessionCreateInfo;

    String _Path;

    /**
     * Stored in nanoseconds. getDuration passes it through TimeUnitUtil.nanosToMilliseconds and
     * truncates the result to long.
     */
    long _DurationNano;

    int _Width;

    int _Height;

    int _Rotation;

    /**
     * Unless setSkinBeautifierStrength is called, -1 is written into the URI as
     * skin-beautifier=-1.
     */
    int _SkinBeautifier = -1;


    /**
     * 缩略图保存路径
     */

    String _OutputThumbnailPath;


    /**
     * 缩略图宽度
     */
    public int _OutputThumbnailWidth;
    //缩略图高度
    public int _OutputThumbnailHeight;

    /**
     * 视频保存路径
     */
    String _OutputVideoPath;


    public long getDuration() {

        return (long) TimeUnitUtil.nanosToMilliseconds(_DurationNano);
    }

    public Uri getFileUri() {

        // The path becomes the URI path and each numeric field becomes a query parameter; for
        // example, width 480 is stored as width=480. The Intent constructor parses these same
        // names.
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_FILE)
                .path(_Path)
                .appendQueryParameter("width", Integer.toString(_Width))
                .appendQueryParameter("height", Integer.toString(_Height))
                .appendQueryParameter("rotation", Integer.toString(_Rotation))
                .appendQueryParameter("duration", Long.toString(_DurationNano))
                .appendQueryParameter("skin-beautifier", Integer.toString(_SkinBeautifier))
                .build();
    }

    /**
     * Leaves the numeric fields at zero, except skin beautifier at -1. Paths, next intent and
     * session create info stay null.
     */
    @Inject
    public EditorCreateInfo() {
    }

    public Intent _NextIntent;

    /**
     * The data URI is not set here; callers set it from getFileUri, because the Intent constructor
     * needs both.
     */
    public void putExtra(Intent intent) {

        intent.putExtra("NEXT_INTENT", _NextIntent);

        intent.putExtra(KEY_OUTPUT_VIDEO_PATH, _OutputVideoPath);
        intent.putExtra(KEY_OUTPUT_THUMBNAIL_PATH, _OutputThumbnailPath);
        intent.putExtra(KEY_OUTPUT_THUMBNAIL_WIDTH, _OutputThumbnailWidth);
        intent.putExtra(KEY_OUTPUT_THUMBNAIL_HEIGHT,  _OutputThumbnailHeight);
    }

    /**
     * Expects a data URI built by getFileUri. A null URI throws NullPointerException, and a
     * missing query parameter makes parseInt or parseLong throw NumberFormatException.
     */
    public EditorCreateInfo(Intent intent) {

        Uri uri = intent.getData();

        _Path = uri.getPath();
        _DurationNano = Long.parseLong(uri.getQueryParameter("duration"));

        _Width = Integer.parseInt(uri.getQueryParameter("width"));
        _Height = Integer.parseInt(uri.getQueryParameter("height"));
        _Rotation = Integer.parseInt(uri.getQueryParameter("rotation"));

        _SkinBeautifier = Integer.parseInt(uri.getQueryParameter("skin-beautifier"));

        _NextIntent = intent.getParcelableExtra("NEXT_INTENT");
        _OutputVideoPath=intent.getStringExtra(KEY_OUTPUT_VIDEO_PATH);
        _OutputThumbnailPath=intent.getStringExtra(KEY_OUTPUT_THUMBNAIL_PATH);
        // Thumbnail sizes fall back to 0 when the extras are absent.
        _OutputThumbnailWidth=intent.getIntExtra(KEY_OUTPUT_THUMBNAIL_WIDTH,0);
         _OutputThumbnailHeight=intent.getIntExtra(KEY_OUTPUT_THUMBNAIL_HEIGHT,0);
    }

    public void setPath(String path) {
        _Path = path;
    }

    public void setDurationNano(long durationNano) {
        _DurationNano = durationNano;
    }

    public void setVideoSize(int width, int height){
        _Width = width;
        _Height = height;
    }

    public void setRotation(int rotation) {
        _Rotation = rotation;
    }

    public void setSkinBeautifierStrength(int strength) {
        _SkinBeautifier = strength;
    }

    public void setNextIntent(Intent intent) {

        _NextIntent = intent;
    }


    public void setSessionCreateInfo(VideoSessionCreateInfo info) {

        _SessionCreateInfo = info;
    }

    /**
     * Returns null unless setSessionCreateInfo was called on this instance.
     */
    public VideoSessionCreateInfo get_SessionCreateInfo() {

        return _SessionCreateInfo;
    }


    /**
     * 设置缩略图保存路径
     *
     * @param outputThumbnailPath 缩略图保存路径
     */
    public EditorCreateInfo setOutputThumbnailPath(String outputThumbnailPath) {
        _OutputThumbnailPath = outputThumbnailPath;
        return this;
    }

    /**
     * 设置缩略图尺寸
     *
     * @param outputThumbnailWidth  缩略图宽
     * @param outputThumbnailHeight 缩略图高
     */
    public EditorCreateInfo setOutputThumbnailSize(int outputThumbnailWidth, int outputThumbnailHeight) {
        _OutputThumbnailWidth = outputThumbnailWidth;
        _OutputThumbnailHeight = outputThumbnailHeight;
        return this;
    }

    /**
     * 设置视频生成完毕后的保存路径
     *
     * @param outputVideoPath 路径
     */
    public EditorCreateInfo setOutputVideoPath(String outputVideoPath) {
        _OutputVideoPath = outputVideoPath;
        return this;
    }

    public String get_OutputThumbnailPath() {
        return _OutputThumbnailPath;
    }

    public String get_OutputVideoPath() {
        return _OutputVideoPath;
    }

    /**
     * SessionClientActivityModule.getInstance instantiates this by reflection, so it relies on the
     * implicit public no-arg constructor. Each call creates a new client and gives Bootstrap a
     * fetcher bound to that client.
     */
    public static final class SessionClientFactoryImpl extends SessionClientFactory {

        @Override
        public VideoSessionClient createSessionClient(Context context, VideoSessionCreateInfo createInfo) {
            final VideoSessionClient _VideoSessionClient = new VideoSessionClientImpl(context, createInfo);

            Bootstrap.setVideoSessionClientFetcher(new Bootstrap.ServiceFetcher<VideoSessionClient>() {
                @Override
                public VideoSessionClient fetchService(Context context) {
                    return _VideoSessionClient;
                }
            });

            return _VideoSessionClient;
        }
    }


    private static class VideoSessionClientImpl extends VideoSessionClient {
        private final VideoSessionCreateInfo _CreateInfo;
        private final JSONSupport _JSON;
        private PackageAssetRepository repository;

        VideoSessionClientImpl(final Context context, final VideoSessionCreateInfo createInfo) {

            // The libraries are loaded before ApplicationGlue.initialize runs. The runtime ignores
            // repeated loads of the same name, so creating further clients does not reload them.
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("qupai-media-thirdparty");
            System.loadLibrary("qupai-media-jni");

            ApplicationGlue.initialize(context);
            _CreateInfo = createInfo;

            AssetManager am = context.getApplicationContext().getAssets();

            // This single JSONSupport instance is shared by the asset repository, getJSONSupport
            // and every workspace from createWorkspace.
            _JSON = new JSONSupportImpl();
            repository = new PackageAssetRepository(am, _JSON);

        }

        @Override
        public AssetRepository getAssetRepository() {
            return repository;
        }

        @Override
        public Class<? extends SessionClientFactory> getCreator() {

            // SessionClientActivityModule.apply(Intent, client) writes this class into an intent,
            // so getInstance can recreate the client through SessionClientFactoryImpl.
            return SessionClientFactoryImpl.class;
        }

        @Override
        public JSONSupport getJSONSupport() {
            return _JSON;
        }

        @Override
        public WorkspaceClient createWorkspace(Context self) {

            return new SimpleWorkspace(self, _JSON);
        }

        @Override
        public VideoSessionCreateInfo getCreateInfo() {
            return _CreateInfo;
        }

        @Override
        public int getTheme() {

            return 0;
        }
    }
}
