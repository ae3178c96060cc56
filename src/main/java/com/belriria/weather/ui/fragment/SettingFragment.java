/*
 * Settings tab that shows the app version and cache size and opens feedback, terms, privacy and
 * update checks. Clicks arrive through the Butter Knife methods. Clearing the cache shows a toast,
 * waits two seconds, then refreshes the size. Update prompts call back into cancelUpdate and
 * nowUpdate, because this fragment is passed as the listener to the presenter's update checker.
 */
package com.belriria.weather.ui.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.weather.R;
import com.belriria.weather.base.StatefulFragment;
import com.belriria.weather.model.bean.update.UpdateModel;
import com.belriria.weather.presenter2.ConfigPresenter;
import com.belriria.weather.ui.feed.FeedBackActivity;
import com.belriria.weather.ui.main.PrivateActivity;
import com.belriria.weather.util.ApkInstaller;
import com.belriria.weather.util.CacheUtils;
import com.belriria.weather.util.RxSchedulers;
import com.belriria.weather.update.UpdateListener;

import java.util.concurrent.TimeUnit;

public class SettingFragment extends StatefulFragment<ConfigPresenter> implements UpdateListener.UpdateActionListener {

    @BindView(R.id.feed_back_relative)
    RelativeLayout feedBackRelative;
    @BindView(R.id.clear_cache_relative)
    RelativeLayout clearCacheRelative;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.service_deal_relative)
    RelativeLayout serviceDealRelative;
    @BindView(R.id.private_deal_relative)
    RelativeLayout privateDealRelative;
    @BindView(R.id.about_relative)
    RelativeLayout aboutRelative;
    @BindView(R.id.version_text)
    TextView versionText;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new SettingFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected ConfigPresenter createPresenter() {
        return new ConfigPresenter();
    }

    @Override
    protected int getLayoutId() {
        return 2131427387;
    }

    @Override
    protected void initData() {
        String versionName = ApkInstaller.getVersionName(getContext());

        // Prefixes the version name, e.g. 1.2 becomes "V 1.2".
        versionText.setText("V " + versionName);

        // A failing size lookup is ignored, and the label keeps its previous text.
        try {
            String size = CacheUtils.getCacheSize(getContext());

            cacheSize.setText(size);
        } catch (Exception e) {
        }
    }

    @Override
    public void reload() {

    }

    @OnClick(R.id.feed_back_relative)
    public void feedBackOnClick() {
        FeedBackActivity.startActivity(getContext());
    }

    @OnClick(R.id.clear_cache_relative)
    public void clearCache() {
        CacheUtils.clear(getContext());
        ToastUtils.showShort("正在清理缓存");
        // The size is read again only after the two-second timer fires, through the RxSchedulers
        // transformer.
        Observable.timer(2000L, TimeUnit.MILLISECONDS).compose(RxSchedulers.getTransformer()).subscribe(tick -> {
            showContent();
            ToastUtils.showShort("清理成功");

            try {
                String size = CacheUtils.getCacheSize(getContext());
                cacheSize.setText(size);
            } catch (Exception e) {
            }
        });
    }

    @OnClick(R.id.service_deal_relative)
    public void serviceOnClick() {
        Bundle bundle = new Bundle();

        // PrivateActivity receives which text to show under the "type" key; the privacy entry
        // below uses the other value.
        bundle.putString("type", "USER_SERVICE");
        PrivateActivity.startActivity(getActivity(), bundle);
    }

    @OnClick(R.id.private_deal_relative)
    public void privateOnClick() {
        Bundle bundle = new Bundle();

        bundle.putString("type", "PRIVATE_SERVICE");
        PrivateActivity.startActivity(getActivity(), bundle);
    }

    @OnClick(R.id.about_relative)
    public void aboutRelativeOnClick() {
        // Passes this fragment as the listener for the update dialog buttons.
        presenter.updateChecker.checkUpdate(getContext(), this, true);
    }

    @Override
    protected void onVisible() {

        try {
            // Skips the refresh when the views are not bound.
            if (cacheSize != null) {
                String size = CacheUtils.getCacheSize(getContext());

                cacheSize.setText(size);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void cancelUpdate(UpdateModel model) {
        // A policy of 0 only dismisses the prompt; any other policy ends the whole process on
        // cancel.
        if (model.getPolicy() != 0) {
            System.exit(0);
        }
    }

    @Override
    public void nowUpdate(UpdateModel model) {
        // Hands the model to the update checker, which checks permission before downloading.
        presenter.updateChecker.checkPermissionAndDownload(context, model);
    }
}
