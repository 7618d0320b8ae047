/*
 * Delivery-details form that GroupBuyOrderSubmitActivity opens for a result. init starts a profile
 * request and immediately fills the form from locally stored phone and address; a successful
 * response fills the remaining fields by running initViews again. Saving validates the form,
 * stores the address locally and hands nick, tel, address and mark back in a RESULT_OK intent
 * before closing, while the back button closes with no result.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.bean.groupbuy.GroupBuyUserInfoResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.StringUtils;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;

public class GroupBuyOrderUserAddressActivity extends BaseActivity {

    @InjectView(R.id.order_info_nick)
    EditText order_info_nick;

    @InjectView(R.id.order_info_tel)
    EditText order_info_tel;

    @InjectView(R.id.order_info_community)
    TextView order_info_community;

    @InjectView(R.id.order_info_address)
    EditText order_info_address;

    @InjectView(R.id.order_info_mark)
    EditText order_info_mark;


    String mark_str;

    private String Mobile;
    private String Addr;
    private String Linker;
    private String Community;


    @OnClick(R.id.btnBack)
    void callbtnBack() {
        finish();

    }

    @OnClick(R.id.btnSave)
    void user_save(){
        // Uses the same checks and order as the submit screen (name, empty phone, phone format,
        // address); the first failure shows a toast, focuses that field and returns.
        String nick_str = order_info_nick.getText().toString();
        String Mobile_str = order_info_tel.getText().toString();
        String address_str = order_info_address.getText().toString();


        if (Utils.textIsNull(nick_str)) {
            showToast("请输入昵称");
            order_info_nick.requestFocus();
            return;
        }
        if (Utils.textIsNull(Mobile_str)) {
            showToast("请联系方式");
            order_info_tel.requestFocus();
            return;
        }

        if (!StringUtils.isMobilePhone(Mobile_str)) {
            showToast("请输入正确的手机号");
            order_info_tel.requestFocus();
            return;
        }

        if (Utils.textIsNull(address_str)) {
            showToast("请输入地址");
            order_info_address.requestFocus();
            return;
        }

        // Stored before returning, so the submit screen's initViews reads the new address the next
        // time it runs.
        UserUtils.setUserAdres(this, address_str);


        Mobile = Mobile_str;
        Addr = address_str;
        mark_str = order_info_mark.getText().toString();

        // These keys must match those read in GroupBuyOrderSubmitActivity.onActivityResult; an
        // empty remark is still sent as an empty string.
        Bundle bundle = new Bundle();
        bundle.putString("nick",nick_str);
        bundle.putString("tel",Mobile_str);
        bundle.putString("address",address_str);
        bundle.putString("mark",mark_str);
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        setResult(RESULT_OK, mIntent);
        finish();
    }




    @Override
    public int getLayoutId() {
        return R.layout.aty_groupbuy_user_addresss;

    }

    @Override
    public void getIntentData(Intent intent) {

    }


    @Override
    public void init() {
        // The request is asynchronous, so initViews runs first with local data only and again when
        // a successful response arrives.
        initUserInfo();
        initViews();
    }


    /**
     * Only a non-null response with result 0 copies the profile into the fields and redraws;
     * failures leave the locally filled form as it is.
     */
    private void initUserInfo() {

        NetCon.postUserInfo(this, new DataCallBack<GroupBuyUserInfoResult>() {
            @Override
            public void start() {

            }

            @Override
            public void success(GroupBuyUserInfoResult response, String json) {
                if (response != null) {
                    if (response.result == 0) {


                        Community = response.data.Community;
                        Addr = response.data.Addr;
                        Linker = response.data.Linker;
                        Mobile = response.data.Mobile;

                        initViews();

                    }
                }
            }

            @Override
            public void fail(int errorCode) {
            }
        }, GroupBuyUserInfoResult.class);

    }
    private void initViews() {

        order_info_nick.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        order_info_tel.setInputType(EditorInfo.TYPE_CLASS_TEXT);

        // Mobile and Addr are reread from local storage on every call, so the profile's phone and
        // address are replaced here, while Linker and Community keep the profile values. Linker
        // starts null, so the name shows a hint until the profile arrives.
        Mobile = UserUtils.getUsername(getApplicationContext());
        Addr = UserUtils.getUserAdres(getApplicationContext());

        if (Utils.textIsNull(Mobile)) {
            order_info_tel.setHint(R.string.str_exprss_tel);
        } else {
            order_info_tel.setText(Mobile);
        }

        if (Utils.textIsNull(Addr)) {
            order_info_address.setHint(R.string.str_exprss_address);
        } else {
            order_info_address.setText(Addr);
        }

        if (Utils.textIsNull(Linker)) {
            order_info_nick.setHint(R.string.str_exprss_nickname);
        } else {
            order_info_nick.setText(Linker);
        }

        // Community comes from the profile when it is present, otherwise from the stored community
        // name.
        if (Utils.textIsNull(Community)) {
            order_info_community.setText(UserUtils.getCommunityName(this));
        } else {
            order_info_community.setText(Community);
        }


        order_info_address.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        order_info_mark.setHint(R.string.str_remark_hit1);

    }

}
