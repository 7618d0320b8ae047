/*
 * Lets the user set a referrer by phone number once. initView shows a stored introducer as
 * read-only text and hides save. Otherwise clickSave checks the number and sends it, and
 * tokencallback stores it locally and closes the screen when the server returns result 0.
 */
package com.lanridor.dcej.activity.person;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.bean.BaseMsgResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.StringUtils;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserIntroduceActivity extends BaseActivity {
    @InjectView(R.id.Introduction)
    EditText Introduction;
    @InjectView(R.id.btnSave)
    TextView btnSave;
    /**
     * Holds the number sent with the latest request, so the callback stores what was sent even if
     * the input changes in the meantime.
     */
    String Introduction_str;

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.btnSave)
    void clickSave() {
        Introduction_str = Introduction.getText().toString();
        // Empty input asks for the introducer, and a value failing StringUtils.isMobilePhone shows
        // the phone-number message and refocuses the field; only a value passing both checks is
        // sent.
        if (Utils.textIsNull(Introduction_str)) {
            showToast("请输入推荐人");
        } else if (!StringUtils.isMobilePhone(Introduction_str)) {
            showToast("请输入正确的手机号");
            Introduction.requestFocus();
        } else {
            List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
            map.add(new BasicNameValuePair("introducer", Introduction_str));//推荐人手机号
            NetCon.SetUserIntroduce(this, map, tokencallback, BaseMsgResult.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_userintroduce;
    }

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        Introduction.setInputType(InputType.TYPE_CLASS_TEXT);
        if (!Utils.textIsNull(UserUtils.getIntroduce(this))) {
            Introduction.setText(UserUtils.getIntroduce(this));
            // Removing the key listener stops typing while the stored number stays visible.
            Introduction.setKeyListener(null);//设置为不可编辑
            btnSave.setVisibility(View.GONE);
        }
    }

    /**
     * The server message is shown for every non-null reply, and only result 0 saves the number and
     * finishes, so reopening the screen shows it read-only. A null reply or a failure shows the
     * failure toast.
     */
    private DataCallBack<BaseMsgResult> tokencallback = new DataCallBack<BaseMsgResult>() {//设置推荐人回调
        @Override
        public void start() {
            showLoading("加载中...");
        }

        @Override
        public void success(BaseMsgResult msgBean, String json) {
            closeLoading();
            if (msgBean != null) {
                showToast(msgBean.getMessage());
                if (msgBean.result == 0) {
                    UserUtils.setIntroduce(UserIntroduceActivity.this, Introduction_str);
                    finish();
                }
            } else {
                showToast("设置失败");
            }
        }


        @Override
        public void fail(int e) {
            closeLoading();
            showToast("设置失败");
        }
    };
    private DataCallBack<BaseMsgResult> getInfo = new DataCallBack<BaseMsgResult>() {
        @Override
        public void start() {
            showLoading("加载中...");
        }

        @Override
        public void success(BaseMsgResult msgBean, String json) {
            closeLoading();
            if (msgBean != null) {
                showToast(msgBean.getMessage());
                if (msgBean.result == 0) {
                    UserUtils.setIntroduce(UserIntroduceActivity.this, Introduction_str);
                }
            }
        }


        @Override
        public void fail(int e) {
            closeLoading();
        }
    };

    @Override
    public void getIntentData(Intent intent) {

    }
}
