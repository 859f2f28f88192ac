// Stand-in for the Qupai SDK's Bootstrap (com.duanqu.qupai.engine.session): holds the fetcher
// that hands the SDK's screens the current session client.
package com.duanqu.qupai.engine.session;

import android.content.Context;

public class Bootstrap {

    private static ServiceFetcher<VideoSessionClient> videoSessionClientFetcher;

    public static void setVideoSessionClientFetcher(ServiceFetcher<VideoSessionClient> fetcher) {
        videoSessionClientFetcher = fetcher;
    }

    public interface ServiceFetcher<T> {
        T fetchService(Context context);
    }
}
