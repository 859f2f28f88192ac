// Stand-in for the CC live SDK's DocView (com.bokecc.sdk.mobile.live.widget): the view that shows
// the room's documents. The stand-in room has no documents, so it stays an empty view.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DocView extends View {

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
