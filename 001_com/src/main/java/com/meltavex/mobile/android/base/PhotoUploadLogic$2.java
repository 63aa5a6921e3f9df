/*
 * Click handler for the photo source dialog: item 0 starts the camera and item 1 the gallery. The
 * request code depends on the owner's uploadFrom: source 5 uses the portrait codes 104 and 103,
 * and every other source uses 102 and 101. Sources 7 and 10 also record an action before
 * launching.
 */
package com.meltavex.mobile.android.base;

import android.content.DialogInterface;
import android.os.Environment;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotoUploadLogic$2 implements DialogInterface.OnClickListener {
	

	private PhotoUploadLogic logic;

  PhotoUploadLogic$2(PhotoUploadLogic owner) {
	  logic = owner;
}

@Override
public void onClick(DialogInterface dialog, int which) {
      switch (which) {
      case 0:// 相机拍照上传
          // The camera path needs mounted external storage, because startCamera creates its output
          // file there; otherwise only a toast appears. The gallery path has no such check.
          if (Environment.getExternalStorageState().equals(
                  Environment.MEDIA_MOUNTED)) {
          	if (logic.uploadFrom == 5) {
                  // These literals must match the request codes that onActivityResult switches on.
                  logic.startCamera(104);
          	}else {	
          		if(logic.uploadFrom == 7){
          		Methods.recordAction("12003");
          		}
          		if(logic.uploadFrom == 10)
          		{
          			Methods.recordAction(String.valueOf(10909));
          		}
              logic.startCamera(102);
            }
          } else {
              Methods.showToast(Variables.context.getResources().getString(2131100444), false);
          }
          break;
      case 1: 
          if (logic.uploadFrom == 5) {
              logic.startGallery(103);
          }else {
          	if(logic.uploadFrom == 7){
          	Methods.recordAction("12004");
          	}
          	if(logic.uploadFrom == 10)
      		{
      			Methods.recordAction(String.valueOf(10910));
      		}
              logic.startGallery(101); 
          }
          break;
      default:
          break;
      }

  }
}
