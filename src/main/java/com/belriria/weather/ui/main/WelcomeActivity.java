/*
 * Runs the launch flow: privacy consent, runtime permissions, optional location lookup, then a
 * splash ad backed by a 3 s timer. initData shows the consent dialog until the presenter records
 * agreement. Agreement leads to the permission request; a grant starts location lookup and the
 * splash, while a denial starts only the splash. navigateToNextPage opens the city list when no
 * location list is saved and the main screen otherwise. adFinished, canJumpImmediately and the
 * lifecycle callbacks decide when the end of the ad may navigate, so the jump waits until the
 * screen is in the foreground.
 */
package com.belriria.weather.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.PermissionUtils;
import com.belriria.weather.R;
import com.belriria.weather.base.activity.BaseActivity;
import com.belriria.weather.city.current.CitySetView;
import com.belriria.weather.presenter.city.LocationPresenter;
import com.belriria.weather.util.DialogUtils;
import com.belriria.weather.util.LocationHelper;
import com.belriria.weather.util.LocationUtils;
import com.belriria.weather.util.RxSchedulers;
import com.belriria.weather.util.ViewUtils;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.ui.city.CityListActivity;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.JalvoRixSplashListener;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity<LocationPresenter>
        implements PermissionUtils.SimpleCallback, CitySetView {
    /**
     * Set false in onPause and true at the end of onResume. jumpWhenReady navigates only when it
     * is already true; otherwise it sets it, so the next call or onResume makes the jump.
     */
    public boolean canJumpImmediately = false;
    /**
     * Becomes true when the ad is shown, dismissed or fails. After that the 3 s timer does nothing
     * and Back is swallowed, so only jumpWhenReady navigates.
     */
    private boolean adFinished;
    /**
     * The 3 s splash timer; disposed in onDestroy so it cannot navigate after the screen is gone.
     */
    private Disposable splashTimer;
    @BindView(R.id.splash_container)
    FrameLayout mVAdContainer;
    @BindView(R.id.splash_skip_container)
    FrameLayout mVAdSkipContainer;
    @BindView(R.id.slogn_layout)
    LinearLayout mSlognLayout;
    /**
     * isGranted checks all five together, so a single missing permission makes the flow request
     * them again.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
            , Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION};

    private void showPrivacyPolicy() {
        buildPrivacyDialog();
    }

    private void requestLocation() {
        LocationHelper.getInstance().start(this, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix, or one with no city, calls requestLocation again, which starts the
                // helper with a new listener.
                if (location == null || location.getCity() == null) {
                    requestLocation();
                    return;
                }
                LocationHelper.getInstance().stop();
                // The query has the form "city/district", or just "city" when there is no district.
                presenter.selectCity(LocationUtils.cityQuery(location));
                LocationHelper.getInstance().stop();
            }
        });
    }

    @Override
    public void setCityLocation(WeatherCityModel cityModel) {
        // A null model saves nothing.
        if (cityModel == null) return;

        PositionInfoModel model = new PositionInfoModel();
        model.setCityId(cityModel.getCityid());
        // Three parts give city = [1] and district = [2]; otherwise [0] and [1], with no district
        // for one part. Example: "A/B/C" gives B and C, and "B/C" gives B and C.
        String[] info = cityModel.getBelongto().split("/");
        if (info.length == 3) {
            model.setCity(info[1]);
            model.setDistrict(info[2]);
        } else {
            model.setCity(info[0]);
            model.setDistrict(info.length > 1 ? info[1] : null);
        }
        // Marks the saved entry as the located city before the presenter stores it.
        model.setLocation(true);
        presenter.saveLocation(model);
    }

    /**
     * Null JSON means no saved location list: the city list opens with "from" set to
     * PAGE_FROM_WELCOME. Otherwise the JSON goes to MainActivity as "CITY". This screen finishes
     * either way, so Back can't return to it.
     */
    private void navigateToNextPage() {
        String locationListJson = presenter.getLocationListJson();
        Bundle bundle = new Bundle();
        if (null == locationListJson) {
            bundle.putString("from", "PAGE_FROM_WELCOME");

            CityListActivity.startActivity(this, bundle);
        } else {
            bundle.putString("CITY", locationListJson);
            MainActivity.startActivity(this, bundle);
        }
        finish();
    }

    /**
     * The ad draws into mVAdContainer with its skip control in mVAdSkipContainer. Once it is
     * shown, the slogan layout is hidden. Dismissal and failure both end in jumpWhenReady; ticks
     * and clicks are ignored.
     */
    private void loadSplashAd() {
        AdConfiguration adConfiguration = new AdConfiguration.Builder().setCodeId("1000534")
                .build();

        JalvoRixSplash jalvoRixSplash = new JalvoRixSplash(mVAdContainer, mVAdSkipContainer, adConfiguration, 5000, true);
        jalvoRixSplash.addListener(new JalvoRixSplashListener() {
            @Override
            public void onAdShown() {
                adFinished = true;
                ViewUtils.setVisibility(View.GONE, mSlognLayout);
            }

            @Override
            public void onADTick(int millisUntilFinished) {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onDismissed() {
                adFinished = true;
                jumpWhenReady();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                adFinished = true;
                jumpWhenReady();
            }
        });
        jalvoRixSplash.loadAd();
    }

    /**
     * Makes two parts of the dialog text orange and clickable, and each opens PrivateActivity with
     * its own "type". A span from 5 to 11 covers characters 5 through 10 (the privacy agreement),
     * and 12 to the end covers the user agreement. The offsets index the layout's text, so they
     * must change with that text. Agree dismisses the dialog; Disagree only shows a toast.
     */
    private void buildPrivacyDialog() {
        View privacyView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
        TextView content = privacyView.findViewById(R.id.content);

        SpannableString privacyText = new SpannableString(content.getText());

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TextView textView = (TextView) widget;
                textView.setHighlightColor(getResources().getColor(2131034410));
                Bundle bundle = new Bundle();
                bundle.putString("type", "PRIVATE_SERVICE");
                PrivateActivity.startActivity(WelcomeActivity.this, bundle);
            }

            // Removes the underline and the shadow; the color comes from the separate
            // ForegroundColorSpan.
            public void updateDrawState(TextPaint paint) {
                paint.clearShadowLayer();
                paint.setUnderlineText(false);
            }
        };
        privacyText.setSpan(privacyPolicySpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字颜色
        privacyText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击事件
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TextView textView = (TextView) widget;
                textView.setHighlightColor(getResources().getColor(2131034410));
                Bundle bundle = new Bundle();
                bundle.putString("type", "USER_SERVICE");
                PrivateActivity.startActivity(WelcomeActivity.this, bundle);

            }

            //设置超链接文本无下划线
            public void updateDrawState(TextPaint paint) {
                paint.clearShadowLayer();
                paint.setUnderlineText(false);
            }
        };
        // length is the full text length, so the second span runs from index 12 to the last
        // character. For text shorter than 12 characters, setSpan would throw.
        int length = content.getText().length();
        privacyText.setSpan(userAgreementSpan, 12, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(privacyText);
        //设置文字颜色
        privacyText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                12, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //必须设置这个方法 点击才生效
        content.setMovementMethod(LinkMovementMethod.getInstance());
        //设置文字内容
        content.setText(privacyText);

        TextView disAgree = privacyView.findViewById(R.id.dismiss);
        TextView agree = privacyView.findViewById(R.id.agree);
        AlertDialog dialog = DialogUtils.showDialog(context, privacyView, true, false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed, so the dialog cannot be left without a choice.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog(dialog);
                // Agreement is recorded first, so initData skips this dialog on later launches.
                presenter.agreeToTerms();

                // Same permission branch as initData, so agreeing leads either to the request or
                // straight to the splash.
                if (!PermissionUtils.isGranted(permissions)) {
                    PermissionUtils proxy = PermissionUtils.permission(permissions);
                    proxy.callback(WelcomeActivity.this);
                    proxy.request();
                } else {
                    startSplashTimer();
                }
            }
        });
        disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.blankj.utilcode.util.ToastUtils.showShort("同意本协议才可以继续使用最天气APP");
            }
        });

    }

    /**
     * Starts the 3 s fallback and the ad at the same time. If the timer fires before any ad event,
     * it navigates; after one, the ad path navigates. Example: the ad fails at 800 ms and calls
     * jumpWhenReady; at 3000 ms adFinished is true, so the timer returns.
     */
    @SuppressLint("CheckResult")
    private void startSplashTimer() {

        splashTimer = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.getTransformer())
                .subscribe(tick -> {
                    if (adFinished) {
                        return;
                    }
                    navigateToNextPage();
                });
        loadSplashAd();
    }

    /**
     * 页面在前台时直接跳转，否则等到onResume时再跳转。
     */
    private void jumpWhenReady() {
        // Prevents a second navigation after navigateToNextPage has called finish.
        if (isFinishing()) {
            return;
        }
        // Example: if the ad is dismissed while the screen is paused, the flag is false and only
        // becomes true here. onResume then sees true, calls back in, and this time navigates.
        if (canJumpImmediately) {
            navigateToNextPage();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    public void onDenied() {
        // Without the permissions the splash still runs, but no location is requested.
        startSplashTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also stops location updates. splashTimer is still null if the flow never got past the
        // consent dialog.
        LocationHelper.getInstance().stop();
        if (splashTimer != null) {
            splashTimer.dispose();
        }
    }

    @Override
    public void onGranted() {
        // Location lookup and the splash run side by side, so navigation doesn't wait for a
        // location to be saved.
        requestLocation();
        startSplashTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After any ad event Back is swallowed; before one it closes the screen as usual.
            if (adFinished) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        canJumpImmediately = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (canJumpImmediately) {
            jumpWhenReady();
        }
        // Set after the check, so the first resume, when the flag is still false, never jumps.
        canJumpImmediately = true;
    }


    @Override
    protected void initData() {

        if (!presenter.isAgreed()) {
            showPrivacyPolicy();
        } else if (!PermissionUtils.isGranted(permissions)) {
            PermissionUtils proxy = PermissionUtils.permission(permissions);
            proxy.callback(this);
            proxy.request();
        } else {
            startSplashTimer();
        }
    }

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void reload() {

    }

    @Override
    public void showError() {

    }

    public void showErrorMsg(String msg) {

    }

    public void showLoading() {

    }

    public void showNetWorkError() {

    }

    public void showNormal() {

    }
}
