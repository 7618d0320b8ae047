/*
 * Runs the change-password screen: it prepares two password rows, checks the entered old and new
 * passwords and posts them, then on success saves the returned token and user id and closes. init
 * must run before the confirm click, because it assigns the EditText fields that clicknextstep
 * reads. The request's progress and reply come back through this class's start, success and fail.
 * start shows a loading indicator, and success and fail close it.
 */
package com.lanridor.dcej.activity.login;

import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.bean.RegResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ResetPwdActivity extends BaseActivity implements DataCallBack<RegResult> {

    @InjectView(R.id.olderPWD)
    View olderPwdview;

    @InjectView(R.id.newPWD)
    View newPwdview;

    /**
     * Compared against type; only TYPE_CHANGE_PWD triggers any handling of a successful reply.
     */
    public static final int TYPE_REG = 0;
    public static final int TYPE_CHANGE_PWD = 1;
    public static final int TYPE_ADD_PATIENT = 2;
    public static final int TYPE_FORGET_PWD = 3;


    /**
     * 0、注册 1、修改密码
     */
    private int type;

    private EditText olderPwd;
    private EditText newPwd;


    @Override
    public int getLayoutId() {
        EJLog.i("getLayoutId");
        return R.layout.aty_reset;
    }

    @Override
    public void init() {
        EJLog.i("init");
        initEtView(olderPwdview, R.string.placeholder_olderPwd,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, -1, 0);
        //每一个控件的提示信息，参数inputtype
        initEtView(newPwdview, R.string.placeholder_newPwd,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, -1, 1);
    }

    @Override
    public void start() {

        showLoading("加载中...");
    }

    /**
     * With a zero result under TYPE_CHANGE_PWD and a user present, saves the token and id and
     * finishes. Other types, or a missing user, leave the screen open. A non-zero result shows its
     * description in an alert when it is non-empty.
     */
    @Override
    public void success(RegResult regBean, String json) {
        closeLoading();
        if (regBean != null) {
            if (regBean.result == 0) {
                switch (type) {
                    case TYPE_CHANGE_PWD:
                        if (regBean.user != null) {

                            UserUtils.setToken(getCurrentContext(), regBean.user.Token);
                            UserUtils.setUid(getCurrentContext(), regBean.user.Id);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                if (!Utils.textIsNull(regBean.description)) {
                    showAlertDialog("提示", regBean.description, "确定",
                            null, null);
                }
            }
        }
    }

    @Override
    public void fail(int e) {
        closeLoading();
    }

    /**
     * Shows a custom toast layout for the long duration, centred at the bottom and raised 200
     * pixels.
     */
    private void showVcodeSentToast() {
        View v = LayoutInflater.from(this).inflate(
                R.layout.vcode_sent_toast, null, false);
        Toast toast = new Toast(this);
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.show();
    }

    /**
     * Each row holds an EditText with id et and a TextView with id tv. Here the label id is always
     * -1, so both labels are hidden. Slot 0 or 1 picks the old or new field, and other slots store
     * nothing.
     */
    private void initEtView(View v, int hint, int inputtype, int righttv,
                            int type) {
        EditText et = ButterKnife.findById(v, R.id.et);
        TextView tv = ButterKnife.findById(v, R.id.tv);
        if (inputtype > 0) {
            et.setInputType(inputtype);
        }
        if (hint > 0) {
            et.setHint(hint);
        }
        if (righttv > 0) {
            tv.setText(righttv);
        } else {
            tv.setVisibility(View.GONE);
        }

        switch (type) {
            case 0:
                this.olderPwd = et;
                break;
            case 1:
                this.newPwd = et;
                break;
        }
    }

    @Override
    public void getIntentData(Intent intent) {
        // Without a type extra the screen behaves as a password change.
        type = intent.getIntExtra("type", TYPE_CHANGE_PWD);
    }

    @OnClick(R.id.btnBack)
    void clickback() {
        finish();
    }

    @OnClick(R.id.resetBtnSure)
    void clicknextstep() {
        String olderStr = olderPwd.getText().toString();
        String newStr = newPwd.getText().toString();

        if (Utils.textIsNull(olderStr)) {
            showToast("请输入旧密码");
            olderPwd.requestFocus();
        } else if (Utils.textIsNull(newStr)) {
            showToast("请输入新密码");
            newPwd.requestFocus();
        } else if (newStr.length() < 6 || newStr.length() > 20) {
            showToast("密码长度在6到20位之间");
            newPwd.requestFocus();
        } else {
            List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();

            pInfo.add(new BasicNameValuePair("OldPassword", olderStr));
            pInfo.add(new BasicNameValuePair("NewPassword", newStr));

            NetCon.changePwd(this, pInfo, this, RegResult.class);

        }
    }
}
