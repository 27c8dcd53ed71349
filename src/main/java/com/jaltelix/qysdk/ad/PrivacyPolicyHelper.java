/*
 * Gates game login behind a privacy-policy prompt. If acceptance is already stored in the "data"
 * preferences and show is false, show logs in at once; otherwise it inflates the prompt into the
 * given FrameLayout and waits for a click. Accepting removes the prompt, logs in through
 * AdHelper's SDK holder and stores the flag. Declining exits the SDK and then the process, and the
 * link text opens WebActivity on the policy page.
 */
package com.jaltelix.qysdk.ad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.quyou.xiaoxiaomengyan.mi.R;

public class PrivacyPolicyHelper {

    /**
     * Passing show as true displays the prompt even after acceptance. The argument is unboxed, so
     * it must not be null.
     */
    public void show(final Context context, final FrameLayout frameLayout,
                     Boolean show) {
        final SharedPreferences sharedPreferences = context
                .getSharedPreferences("data", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("privacyPolicy", false) && !show) {
            // 应用已经授权则直接登录
            AdHelper.getSDKHolder().login();
            return;
        }
        // 引导用户点击用户隐私协议
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View policyView = layoutInflater
                .inflate(R.layout.ysxy_layout, null, false);
        frameLayout.addView(policyView);
        AQuery aQuery = new AQuery(policyView);

        aQuery.id(R.id.dialog_yes).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户点击隐私协议 登录游戏
                // 移除引导界面
                frameLayout.removeView(policyView);
                AdHelper.getSDKHolder().login();
                // The flag is written after login, so the next call with show false skips the
                // prompt and logs in directly.
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("privacyPolicy", true);
                edit.apply();
            }
        });

        aQuery.id(R.id.dialog_no).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户不同意 游戏退出
                frameLayout.removeView(policyView);
                AdHelper.getSDKHolder().exit(context);
                // The process is killed after the SDK exit call, so nothing after the prompt runs.
                System.exit(0);
            }
        });

        aQuery.id(R.id.text5).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至用户隐私协议界面
                navigationToPP(context, frameLayout);
            }
        });
    }

    /**
     * Only the context is used here; the page address travels in the "url" extra that WebActivity
     * reads.
     */
    private void navigationToPP(Context context, FrameLayout frameLayout) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url",
                "https://res.example//app/common/privacy.html?company=ExampleCo");
        context.startActivity(intent);
    }

}
