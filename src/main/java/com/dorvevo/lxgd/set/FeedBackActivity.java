/*
 * Shows a list of seven help questions, each of which opens its own activity, and a control that
 * opens an email app for sending feedback. A tap on the list is routed only by its position, so
 * the order of entries in initView and the cases in the click switch must stay aligned. sendEmail
 * builds a mailto intent with two fixed recipients and a subject that describes the app, the phone
 * and, if one has been recorded, the connected device.
 */
package com.dorvevo.lxgd.set;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.infrastructure.commom.tools.SystemUtils;
import com.dorvevo.infrastructure.commom.tools.VersionUtil;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseActivity;
import com.dorvevo.lxgd.main.MainService;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.lv)
    ListView mLv;
    /**
     * Recipients placed in EXTRA_EMAIL by sendEmail.
     */
    private static final String EMAIL_FIRST = "feedback.one@mail.example";
    private static final String EMAIL_SECOND = "feedback.two@mail.example";

    public static void startActivity(Context ctx){
        ctx.startActivity(new Intent(ctx,FeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_activity);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Entries are added in order, so the first question is at position 0 and the seventh at
     * position 6.
     */
    private void initView() {
        TitleAdapter adapter = new TitleAdapter(this);
        adapter.addData(new TitleAdapter.TitleItem(R.string.question_one));
        adapter.addData(new TitleAdapter.TitleItem(R.string.question_two));
        adapter.addData(new TitleAdapter.TitleItem(R.string.question_three));
        adapter.addData(new TitleAdapter.TitleItem(R.string.question_four));
        adapter.addData(new TitleAdapter.TitleItem(R.string.question_five));
        adapter.addData(new TitleAdapter.TitleItem(R.string.question_six));
        adapter.addData(new TitleAdapter.TitleItem(R.string.question_seven));
        mLv.setAdapter(adapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping the third entry (position 2) opens QuestionThreeActivity; a
                // position outside 0–6 does nothing.
                switch (position) {
                    case 0:
                        QuestionOneActivity.startActivity(FeedBackActivity.this);
                        break;
                    case 1:
                        QuestionTwoActivity.startActivity(FeedBackActivity.this);
                        break;
                    case 2:
                        QuestionThreeActivity.startActivity(FeedBackActivity.this);
                        break;
                    case 3:
                        QuestiionFourActivity.startActivity(FeedBackActivity.this);
                        break;
                    case 4:
                        QuestionFiveActivity.startActivity(FeedBackActivity.this);
                        break;
                    case 5:
                        QuestionSixActivity.startActivity(FeedBackActivity.this);
                        break;
                    case 6:
                        QuestionSevenActivity.startActivity(FeedBackActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * A single handler serves both ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.back_btn, R.id.feed_back_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.feed_back_tv:
                sendEmail(this);
                break;
            default:
                break;
        }
    }

    /**
     * Static so any BaseActivity can send feedback. The activity it is given supplies the context
     * for the version name, the package manager and the fallback dialog.
     */
    public static void sendEmail(BaseActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the matching apps to ones that handle
        // email.
        intent.setData(Uri.parse("mailto:"));
        String[] email = {EMAIL_FIRST,EMAIL_SECOND};
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        String systemVersion = SystemUtils.getSystemVersion();
        String deviceBrand = SystemUtils.getDeviceBrand();
        String systemModel = SystemUtils.getSystemModel();
        String versionName = VersionUtil.getVersionName(activity);
        // The default is null, and TextUtils.isEmpty treats null and "" alike, so either one gives
        // the shorter subject. For example, with app name A, system version 10, version name 1.2,
        // brand B and model M the subject is "A_Android_10_1.2_B_M". With device info D it becomes
        // "A_D_Android_10_1.2_B_M".
        String deviceInfo = MyApplication.getInstance().readString(MainService.CONNECTED_DEVICE_INFO,null);
        if (TextUtils.isEmpty(deviceInfo)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, MyApplication.getInstance().string(R.string.app_name)+"_Android_"+systemVersion+"_"+versionName+"_"+deviceBrand+"_"+systemModel);
        }else {
            intent.putExtra(Intent.EXTRA_SUBJECT, MyApplication.getInstance().string(R.string.app_name)+"_"+deviceInfo+"_Android_"+systemVersion+"_"+versionName+"_"+deviceBrand+"_"+systemModel);
        }
        // With no matching app, startActivity would throw ActivityNotFoundException, so a tips
        // dialog is shown instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            activity.showTipsDialog(R.string.can_not_use_email);
        }
    }
}
