// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework.PlatformActionListener): the results
// of a platform action (sign-in or share), delivered on the main looper.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
