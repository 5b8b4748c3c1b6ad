/*
 * Saves the viewer's current bitmap through FileUtils on click and reports the outcome with a
 * toast.
 */
package com.uy.books.reader.image;

import android.view.View;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.ToastHelper;
import com.uy.books.reader.filemanager.FileUtils;

final class SaveClickListener implements View.OnClickListener {

    final ImageViewActivity activity;

    SaveClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A null bitmap skips the save and shows the failure message, as does a false result from
        // saveBitmap.
        if(activity.bitmap !=null && FileUtils.saveBitmap(activity.bitmap)){
        	ToastHelper.showResourceToast(R.string.save_image_complete, 2000, activity);
        }else{
        	ToastHelper.showResourceToast(R.string.save_faild, 2000, activity);
        }
    }
}
