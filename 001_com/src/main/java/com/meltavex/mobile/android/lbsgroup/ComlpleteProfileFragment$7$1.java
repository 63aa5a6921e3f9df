/*
 * Posted by the update callback so that the closing steps run on the application handler. The
 * result code 10002 equals both the fragment's finishResult and its launchRequest.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.content.Intent;

/**
 * 刷新个人信息，返回资料已完善的结果并关闭页面
 */
class ComlpleteProfileFragment$7$1 implements Runnable { private ComlpleteProfileFragment$7 owner; ComlpleteProfileFragment$7$1(ComlpleteProfileFragment$7 owner){this.owner=owner;}
        @Override
        public void run() {
            owner.fragment.refreshProfile();
            //返回资料已完善的结果
            Intent intent = new Intent();
            intent.putExtra("has_profile_completed", 1);
            owner.fragment.getActivity().setResult(10002, intent);
            //关闭当前页面
            owner.fragment.getActivity().finish();
        }
    }
