/*
 * Screen where the user types feedback and sends it through FeedbackPresenter. Butter Knife binds
 * the text field and routes the back and submit buttons to back and submitFeed. Non-empty text
 * goes to the presenter, which later calls showFeedbackSubmitted to thank the user and close the
 * screen.
 */
package com.belriria.weather.ui.feed;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.weather.R;
import com.belriria.weather.base.activity.RootActivity;
import com.belriria.weather.feedback.FeedbackView;
import com.belriria.weather.model.bean.feed.FeedRequest;
import com.belriria.weather.presenter.feedback.FeedbackPresenter;

public class FeedBackActivity extends RootActivity<FeedbackPresenter> implements FeedbackView {

    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.feed_edit)
    EditText feedEdit;

    public static void startActivity(Context context) {
        Intent intent = new Intent();

        intent.setClass(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected int getLayoutId() {
        return 2131427359;
    }

    @Override
    protected void initData() {
        // Sets the header from a string resource id.
        textView.setText(2131689563);
    }

    @Override
    public void reload() {
    }

    @OnClick(R.id.submit_feed)
    public void submitFeed() {
        FeedRequest request = new FeedRequest();
        String text = feedEdit.getText().toString();

        // Empty input only shows a toast and sends nothing.
        if (text != null && text.length() != 0) {
            request.setContent(text);
            presenter.submitFeedback(request);
        } else {
            ToastUtils.showShort(2131689571);
        }
    }

    @OnClick(R.id.back_btn)
    public void back() {
        finish();
    }

    @Override
    public void showFeedbackSubmitted() {
        ToastUtils.showShort("非常感谢您的反馈！");
        // The screen closes right after the thank-you toast.
        finish();
    }
}
