/*
 * Static helper that creates an AlertUploadImageHintDialog from two URLs and a device type,
 * attaches a listener that receives an int type per tap, shows the dialog and returns it.
 */
package com.xy.xyb.view;

import android.app.Dialog;
import android.content.Context;

public class UploadImageHintDialog {

    public static Dialog showUploadImageHintDialog(Context context, String httpUrl, String friendHttpUrl,
                                                   OnItemClickListener itemClickListener, int deviceType){

        final AlertUploadImageHintDialog alertDialog = new AlertUploadImageHintDialog(context,httpUrl,friendHttpUrl, deviceType);
        alertDialog.setOnItemClickListener(itemClickListener);

        alertDialog.show();

        return alertDialog;
    }

    public interface OnItemClickListener{
        void onItemClick(int type);
    }
}
