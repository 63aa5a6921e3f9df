/*
 * Wires four share buttons inside a given view and styles them for either a win or an out-of-game
 * result. A tap is mapped to a short target code, then sent by type: TYPE_DIE and TYPE_WIN build a
 * Bundle of share fields locally, and any other type asks the server for share details first. The
 * three int arrays are parallel: index i of each refers to the same button.
 */
package com.meltavex.mobile.android.livetv.question;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ThirdShareHelper implements View.OnClickListener{
    public final static int TYPE_WIN = 1 ;
    public final static int TYPE_DIE = 2 ;

    private Activity activity ;
    private View rootView ;
    private  int type ;
    /**
     * Filled in shareIds order by the constructor; updateIcons relies on that same order.
     */
    private TextView shareViews[] = new TextView[4] ;
    private final int shareIds[] = new int[]{
            R.id.qq_share ,
            R.id.qzone_share ,
            R.id.wx_share ,
            R.id.pyq_share
    } ;

    private final int dieIcons[] = new int[]{
            R.drawable.question_die_share_qq ,
            R.drawable.question_die_share_qzone ,
            R.drawable.question_die_share_weixin ,
            R.drawable.question_die_share_pyq

    } ;

    private final int winIcons[] = new int[]{
            R.drawable.winner_share_to_qq ,
            R.drawable.winner_share_to_qzone ,
            R.drawable.winner_share_to_wx ,
            R.drawable.winner_share_to_pyqu
    } ;

    private  String reward = "" ;

    /**
     * rootView must contain all four share ids, because each looked-up view gets a click listener
     * without a null check.
     */
    public ThirdShareHelper(Activity activity , View rootView , int type){
        this.activity = activity ;
        this.rootView = rootView ;
        this.type = type ;
        for(int i =0 ; i < shareIds.length ; i++){
            shareViews[i] = (TextView)rootView.findViewById(shareIds[i]) ;
            shareViews[i].setOnClickListener(this);
        }
        updateIcons();
    }

    public static void shareWinResult(Activity context , final String shareTo , String reward){
        Bundle data = new Bundle() ;
        data.putLong("onwerid",Variables.user_id) ;
        data.putString("share_to" , shareTo);
        data.putString("actor_Name",Variables.user_name);
        data.putString("type", "live_answer_win");
        data.putString("title", reward);
        data.putInt("share_type", 8);
    }

    /**
     * Maps a button id to a short code; any other view yields "", which onClick treats as nothing
     * to share.
     */
    public static String getShareTarget(View view){
        String shareTo = "" ;
        switch (view.getId()){
            case R.id.pyq_share:
                shareTo = "pyq" ;
                break ;
            case R.id.qq_share:
                shareTo = "qq" ;
                break ;
            case R.id.qzone_share :
                shareTo = "qz" ;
                break ;
            case R.id.wx_share :
                shareTo = "wx" ;
                break ;
        }
        return shareTo ;

    }

    public static void shareDieResult(Activity context , String shareTo){
        Bundle data = new Bundle() ;
        data.putLong("onwerid",Variables.user_id) ;
        data.putString("share_to" , shareTo);
        data.putString("actor_Name",Variables.user_name);
        data.putString("type", "live_answer_die");
        data.putInt("share_type", 8);
    }

    /**
     * Puts each icon above its label. For TYPE_DIE it also sets every label to 50% transparent
     * white; win mode keeps the layout's text colour.
     */
    private void updateIcons(){
        int icons[] = type == TYPE_DIE ? dieIcons : winIcons ;
        for(int i = 0 ; i < shareIds.length ; i++){
            Drawable drawable = ContextCompat.getDrawable(activity,icons[i]) ;
            shareViews[i].setCompoundDrawablesWithIntrinsicBounds(null ,drawable , null , null);
            if(type == TYPE_DIE){
                int color = ContextCompat.getColor(activity ,  R.color.transparent_white_50_percent) ;
                shareViews[i].setTextColor(color);
            }
        }
    }



    /**
     * The request result is used only when LiveMethods.isResponseOk accepts it. The share Bundle
     * is then built on the UI thread from the title, image, url and description fields.
     */
    public static void shareFromServer(final Activity activity , final String shareTo){
        ServiceProvider.getShareInfo(new INetResponse() {
            public void response( INetRequest request,  JsonValue response, Throwable error) {
                final JsonObject object = (JsonObject)response ;
                if (LiveMethods.isResponseOk(request, object)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle data = new Bundle();
                            data.putLong("onwerid", Variables.user_id);
                            data.putString("title",object.getString("title"));
                            data.putString("share_to", shareTo);
                            data.putString("img_url", object.getString("image"));
                            data.putString("type", "live_answer");
                            data.putInt("share_type", 8);
                            String url = object.getString("url") ;
                            if(!url.startsWith("http://") && !url.startsWith("https://") ){
                                url = "https://" + url ;
                            }
                            data.putString("share_url",url);
                            data.putString("description",object.getString("description"));
                        }
                    });
                }

            }
        } ,false) ;
    }

    public void setReward(String reward){
        this.reward = reward ;
    }

    /**
     * Types other than TYPE_DIE and TYPE_WIN fall through to the server-backed share. The stored
     * reward is used only for win shares.
     */
    @Override
    public void onClick(View view) {
        String shareTo = getShareTarget(view) ;
        if(TextUtils.isEmpty(shareTo)){
           return ;
        }
        if(type == TYPE_DIE){
            shareDieResult(activity ,shareTo);
        }else if(type == TYPE_WIN){
            shareWinResult(activity , shareTo , reward);
        }else{
            shareFromServer(activity ,shareTo);
        }
    }
}
