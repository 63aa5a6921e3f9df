/*
 * Background job that makes and uploads the share image. It formats today's date as yyyy.MM.dd and
 * picks one of five drawables at random. The owner's buildShareBitmap draws both into one image,
 * which is written as a PNG into the image cache directory. A one-item list then goes to
 * uploadPhotos, which queues the upload and broadcasts the task-finished action.
 */
package com.meltavex.mobile.android.loginB;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

class NewTaskUtils$4 implements Runnable{
    private NewTaskUtils owner;
    //ctor
    NewTaskUtils$4(NewTaskUtils owner){
        this.owner = owner;
    }
    
    
    @Override
    public void run() {
        String dateText  = (new SimpleDateFormat("yyyy.MM.dd")).format(new Date(System.currentTimeMillis()));
        Random rand = new Random();
        // nextInt(5) returns 0 to 4, one index for each of the five array entries below.
        int randomNum = rand.nextInt(5);
        int[] urls = {2130838848,2130838844,2130838847,2130838849,2130838850}; 
        int resId = urls[randomNum];
        Methods.logInfo("newtask", resId+"  "+dateText);
        
        Bitmap shareBitmap =  owner.buildShareBitmap(RenrenApplication.getContext(),resId,dateText);
        PhotoInfoModel info = new PhotoInfoModel();
        // The file is named after the resource id, so picking the same drawable again makes
        // saveBitmap replace the earlier file.
        File photoFile = NewTaskUtils.saveBitmap(MultiImageManager.getImageCacheDir(), shareBitmap, resId+".png");
        info.filePath = photoFile.getAbsolutePath();
        Methods.logInfo("newtask", "photoPath = "+info.filePath);
        ArrayList<PhotoInfoModel> infoList = new ArrayList<PhotoInfoModel>();
        infoList.add(info);
        NewTaskUtils.uploadPhotos(infoList, RenrenApplication.getContext());
    }
}
