/*
 * Network callback for the head image. It decodes the "img" bytes into model.f and caches the
 * bitmap under the request URL. When decoding succeeds it posts the header update to the UI
 * thread, and on the user's own profile it also posts the photo save and broadcast.
 */
package com.meltavex.mobile.android.profile;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$12
  implements INetResponse
{
  final ProfileContentFragment fragment;

  ProfileContentFragment$12(ProfileContentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue value)
  {
    if ((value instanceof JsonObject))
    {
      JsonObject result = (JsonObject)value;
      // A result that is not valid or not OK changes nothing here, and its URL stays in
      // ImagePool.loadingUrls.
      if ((ServiceProvider.isValidResult(result)) && (Methods.isResponseOk(request, result)))
      {
        byte[] bytes = result.getBytes("img");
        if (bytes != null)
        {
          Bitmap bitmap = Methods.decodeBitmap(this, bytes);
          // This is assigned before the null check, so a failed decode sets model.f to null.
          this.fragment.model.f = bitmap;
          if (bitmap != null)
          {
            ImagePool.cacheBitmap(request.getUrl(), bitmap);
            this.fragment.runOnUiThread(new ProfileContentFragment$12$1(this));
            // The same bytes go to saveHeadPhoto, so the file written matches the decoded bitmap.
            if (this.fragment.isSelf())
              this.fragment.runOnUiThread(new ProfileContentFragment$12$2(this, bytes));
          }
        }
        // The URL is removed once the result is valid, even when "img" is missing or does not
        // decode.
        ImagePool.loadingUrls.remove(request.getUrl());
      }
    }
  }
}
