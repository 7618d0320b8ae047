/*
 * Edits the user's nickname, address and portrait. init sets up the image loader, shows a stored
 * portrait file if one is recorded and requests the current profile, whose callback fills the text
 * fields. A new portrait comes from the camera, through capture and then crop in onActivityResult,
 * or from the album screen. onResume picks up the first path in the shared Bimp.drr list, saves
 * and displays it. clickSave checks the nickname, stores both values locally and uploads them with
 * the picked image path; a successful reply opens MainActivity on a tab chosen by the register
 * extra.
 */
package com.lanridor.dcej.activity.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.neighbor.NeighborGetPicActivity;
import com.lanridor.dcej.bean.UserInfoSave;
import com.lanridor.dcej.customView.Bimp;
import com.lanridor.dcej.customView.CircleBitmapDisplayer;
import com.lanridor.dcej.customView.FileUtils;
import com.lanridor.dcej.customView.PopupWindowsPic;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserInfoSettingActivity extends BaseActivity {
    @InjectView(R.id.express_nickname)
    EditText nick;
    @InjectView(R.id.express_address)
    EditText address;
    @InjectView(R.id.btnSave)
    TextView btnSave;
    @InjectView(R.id.portrait)
    ImageView portrait;
    /**
     * Profile values from the server reply; initView puts them in the inputs, or shows hints when
     * they are empty.
     */
    private String get_nick;
    private String get_address;
    /**
     * imageUri and path name the same timestamped camera file: photo sets both, and
     * onActivityResult reuses them for the crop request and for the Bimp.drr entry, so they must
     * hold between the two results.
     */
    private Uri imageUri;
    private String path = "";
    /**
     * From the register extra, default 0; 1 sends a successful save to MainActivity index 1, any
     * other value to index 3.
     */
    private int registerID;
    private ImageLoader imageLoader;//图片加载器
    /**
     * Built in initImageload and shared by every portrait display in this activity.
     */
    DisplayImageOptions options;

    @OnClick(R.id.portrait)
    void clickPortrait() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for both inputs because either one may hold focus when the
        // portrait is tapped.
        imm.hideSoftInputFromWindow(nick.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(address.getWindowToken(), 0);

        // The popup anchored on the portrait offers camera, album and cancel, and each choice
        // dismisses it.
        final PopupWindowsPic pw = new PopupWindowsPic(this, portrait);
        pw.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo();
                pw.dismiss();
            }
        });
        pw.albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bun = new Bundle();
                bun.putInt("photo", 1);
                // The album screen is started with the bundle key photo set to 1; any path left in
                // Bimp.drr when this activity returns is handled in onResume.
                startAty(NeighborGetPicActivity.class, bun, false);
                pw.dismiss();
            }
        });
        pw.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.btnSave)
    void clickSave() {
        String nick_str = nick.getText().toString();
        String address_str = address.getText().toString();
        // An empty nickname is rejected first; then a length over 20 characters, for example 21,
        // shows the range message and refocuses the field.
        if (Utils.textIsNull(nick_str)) {
            showToast("请输入昵称");
        } else if (nick_str.length() > 20) {
            showToast("昵称长度在1到20位之间");
            nick.requestFocus();
        } else {
            // Both values are stored locally before the request is sent, so they are kept even if
            // the upload fails.
            UserUtils.setNick(this, nick_str);
            UserUtils.setUserAdres(this, address_str);
            // 参数
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            EJLog.i("nick" + nick_str);
            EJLog.i("address" + address_str);
            EJLog.i("file_path" + file_path);
            params.add(new BasicNameValuePair("nick", nick_str));//昵称
            params.add(new BasicNameValuePair("address", address_str));//地址
            // file_path stays null until onResume has saved a picked image, so a save without a
            // new portrait passes a null path.
            NetCon.setUserInfo(UserInfoSettingActivity.this, file_path, params, tokencallback,
                    UserInfoSave.class);
        }
    }

    /**
     * Holds the path of the picked image, not of the copy written under dcej/portrait.
     */
    private String file_path;
    /**
     * Reply to the save request: loading shows while it runs, result 0 opens MainActivity, and any
     * other result shows the server description. A null reply or a failure only closes the loading
     * dialog.
     */
    private DataCallBack<UserInfoSave> tokencallback = new DataCallBack<UserInfoSave>() {
        @Override
        public void start() {
            showLoading("加载中...");
        }

        @Override
        public void success(UserInfoSave msgBean, String json) {
            closeLoading();
            if (msgBean != null) {
                EJLog.i("" + msgBean.result);
                if (msgBean.result == 0) {
                    // Example: register extra 1 opens MainActivity with MainIndex 1, while a
                    // missing extra gives 0 and MainIndex 3.
                    if (1 == registerID) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("MainIndex", 1);
                        startAty(MainActivity.class, bundle, true);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("MainIndex", 3);
                        startAty(MainActivity.class, bundle, true);
                    }

                } else {
                    showToast(msgBean.description);
                }

            }
        }

        @Override
        public void fail(int e) {
            closeLoading();
        }
    };
    /**
     * Reply to the profile request: on result 0 the user's address and Nick are copied and shown,
     * and on failure initView still runs so the inputs get their hints.
     */
    private DataCallBack<UserInfoSave> getInfocallback = new DataCallBack<UserInfoSave>() {
        @Override
        public void start() {
            showLoading("加载中...");
        }

        @Override
        public void success(UserInfoSave msgBean, String json) {
            closeLoading();
            if (msgBean != null) {
                if (msgBean.result == 0) {
                    get_address = msgBean.user.address;
                    get_nick = msgBean.user.Nick;
                    initView();
                } else {
                    showToast(msgBean.description);
                }

            }
        }

        @Override
        public void fail(int e) {
            closeLoading();
            initView();
        }
    };

    /**
     * All three fallback cases show my_avatar, images are cached in memory and on disc, and
     * CircleBitmapDisplayer draws them round.
     */
    private void initImageload() {
        //得到加载图片的单例对象
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.my_avatar)
                .showImageForEmptyUri(R.drawable.my_avatar)
                .showImageOnFail(R.drawable.my_avatar).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new CircleBitmapDisplayer()).build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_userinfoset;
    }

    @Override
    public void init() {
        // The loader and options must exist before any displayImage call in this class.
        initImageload();
        if (UserUtils.isExistPortrait(this)) {
            String portraitName = UserUtils.getPortraitFileName(this);
            if (!"".equals(portraitName)) {
                EJLog.i("Environment.getExternalStorageDirectory():" + Environment.getExternalStorageDirectory() + "/dcej/portrait/" + portraitName);
                imageLoader.displayImage("file://" + Environment.getExternalStorageDirectory() + "/dcej/portrait/" + portraitName,
                        portrait, options, null);
            }
        }
        // The reply arrives through getInfocallback, which fills the inputs.
        NetCon.getUserInfo(this, getInfocallback, UserInfoSave.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from the crop, onActivityResult runs before onResume, so the fresh
        // cropped path is already in the list here.
        if (Bimp.drr.size() > 0) {
            EJLog.i("" + Bimp.drr.get(0));
            try {
                String temp_path = Bimp.drr.get(0);
                // Only the first entry is used, and the finally block clears the whole list, so
                // later entries are dropped and a failing entry is not tried again.
                Bitmap bm = Bimp.revitionImageSize(temp_path);
                EJLog.i("temp_pathtemp_path:" + temp_path);
                // Writes the scaled bitmap as portrait into the same directory that init reads the
                // stored portrait from.
                FileUtils.saveBitmap(bm, "portrait", Environment.getExternalStorageDirectory() + "/dcej/portrait/");
                // Set and shown only after the save succeeds. An exception keeps the previous
                // file_path and portrait.
                file_path = temp_path;
                imageLoader.displayImage("file://" + temp_path, portrait, options, null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Bimp.drr.clear();
            }
        }
    }

    private void initView() {
        // Both fields get plain text input; a non-empty server value is shown as text, and an
        // empty one leaves the string resource as a hint.
        nick.setInputType(InputType.TYPE_CLASS_TEXT);
        address.setInputType(InputType.TYPE_CLASS_TEXT);
        if (!Utils.textIsNull(get_nick)) {
            nick.setText(get_nick);
        } else {
            nick.setHint(R.string.str_exprss_nickname);
        }
        if (!Utils.textIsNull(get_address)) {
            address.setText(get_address);
        } else {
            address.setHint(R.string.str_exprss_address);
        }
    }

    @Override
    public void getIntentData(Intent intent) {
        registerID = intent.getIntExtra("register", 0);
    }

    /**
     * Request codes that tell the camera result apart from the crop result in onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int CROP_PHOTO = 2;

    public void photo() {
        FileUtils.create(Environment.getExternalStorageDirectory() + "/dcej/photo");
        // Each capture gets a new file under dcej/photo, named by the current millisecond count
        // plus .jpg.
        File file = new File(Environment.getExternalStorageDirectory() + "/dcej/photo", String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = file.getPath();
        imageUri = Uri.fromFile(file);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to imageUri instead of returning a
        // thumbnail in the result.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A cancelled capture wrote no file, so there is nothing to crop.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The crop reads and writes the same imageUri, so path now names the cropped
                // image.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("scale", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CROP_PHOTO);
                break;
            case CROP_PHOTO:
                // The list is capped at 9 entries, and a cancelled crop adds nothing.
                if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                }
                break;
            default:
                break;
        }
    }
}
