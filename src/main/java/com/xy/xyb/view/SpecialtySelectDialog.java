/*
 * Static helper that builds an AlertSpecialtySelectDialog from a title, a specialty list, button
 * texts with their callbacks and a multiple-choice flag. It shows the dialog at once and returns
 * it so the caller can dismiss it later.
 */
package com.xy.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xy.xyb.model.other.SpecialtyModel;

import java.util.ArrayList;

public class SpecialtySelectDialog {

    public static Dialog showSpecialtySelectDialog(Context context, String title, ArrayList<SpecialtyModel> specialtyList,
                                                  String positiveButtonText, OnSpecialtyClickListener confirmClickListener,
                                                  String negativeButtonText, DialogInterface.OnClickListener cancelClickListener,
                                                  boolean isMultipleChoice){
        final AlertSpecialtySelectDialog alertDialog = new AlertSpecialtySelectDialog(context);
        alertDialog.setTitleText(title);
        alertDialog.setSpecialties(specialtyList);
        alertDialog.setMultipleChoice(isMultipleChoice);

        alertDialog.setPositiveButton(positiveButtonText,confirmClickListener);
        alertDialog.setNegativeButton(negativeButtonText,cancelClickListener);

        alertDialog.show();

        return alertDialog;
    }

    /**
     * Callback for the positive button. It receives the dialog, a button type and a list of
     * SpecialtyModel entries, whereas the negative button takes a plain
     * DialogInterface.OnClickListener.
     */
    public interface OnSpecialtyClickListener{
        void onSpecialtyClick(DialogInterface dialog, int btnType, ArrayList<SpecialtyModel> specialtyList);
    }

}
