/*
 * Implements the download library's q interface with plain platform UI: one callback shows a short
 * toast with the apk name, the other builds and shows an AlertDialog from a j model. The dialog's
 * title, message, button labels, icon and outside-touch flag come from the model's fields, and its
 * positive, negative and cancel events are each forwarded to the model's m field when it is set.
 */
package com.ss.android.download.api.d;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.config.q;
import com.ss.android.download.api.download.DownloadModel;

public class d implements q {

    @Override
    public void d(int type, @Nullable Context context, DownloadModel downloadModel,
        String apkName, Drawable icon, int resBgColor) {
        // Only apkName is used; the other arguments do not affect the toast.
        Toast.makeText(context, apkName, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Dialog j(@NonNull final com.ss.android.download.api.model.j model) {
        return d(model);
    }

    private static Dialog d(final com.ss.android.download.api.model.j model) {
        // A null model yields null instead of a dialog, despite the NonNull mark on j.
        if (model == null) {
            return null;
        }

        // show() returns the dialog already displayed, so the settings below apply to a visible
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(model.d_4)
                .setTitle(model.j_3)
                .setMessage(model.pl)
                .setPositiveButton(model.t, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (model.m != null) {
                            model.m.d(dialogInterface);
                        }
                    }
                })
                .setNegativeButton(model.nc, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (model.m != null) {
                            model.m.j(dialogInterface);
                        }
                    }
                })
                .show();

        dialog.setCanceledOnTouchOutside(model.l);
        // Cancelling by back key, or by outside touch when l allows it, goes to m.pl, apart from
        // the two button callbacks.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (model.m != null) {
                    model.m.pl(dialogInterface);
                }
            }
        });

        // The icon is set only when wc is non-null; otherwise the dialog keeps its default.
        if (model.wc != null) {
            dialog.setIcon(model.wc);
        }

        return dialog;
    }
}
