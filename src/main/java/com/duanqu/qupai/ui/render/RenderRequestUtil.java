/*
 * Moves a RenderRequest between activities by storing it as a Serializable under the key
 * RenderRequest.class.getName(), either inside an Intent or inside a Bundle. Because every method
 * uses the same key, the extras Bundle of an Intent built by toIntent can be read back with
 * fromBundle.
 */
package com.duanqu.qupai.ui.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class RenderRequestUtil {

    public static void launch(Activity context, Class<? extends Activity> renderActiviy,
                              RenderRequest request, int reqCode) {
        context.startActivityForResult(toIntent(context, renderActiviy, request), reqCode);
    }

    /**
     * Returns null when the key is absent, and throws ClassCastException if another type is stored
     * under it.
     */
    public static RenderRequest fromBundle(Bundle bundle) {
        return (RenderRequest)bundle.getSerializable(RenderRequest.class.getName());
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses a running instance of the target activity and
     * drops the activities above it, and NO_ANIMATION suppresses the transition.
     */
    public static Intent toIntent(Context context, Class<? extends Activity> renderActiviy,
                                 RenderRequest request) {

        return new Intent(context, renderActiviy)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra(RenderRequest.class.getName(), request);
    }

    public static Bundle toBundle(RenderRequest request) {
        Bundle b = new Bundle();
        b.putSerializable(RenderRequest.class.getName(), request);
        return b;
    }

    public static RenderRequest fromIntent(Intent i) {
        return (RenderRequest) i.getSerializableExtra(RenderRequest.class.getName());
    }


}
