/*
 * Profile screen showing the stored user's nickname, phone, sex, birthday and avatar, with rows
 * that open editors. Sex and birthday go through dialogs whose callback objects receive this
 * activity; the avatar comes from the gallery or camera, is decoded small, shown as a circle and
 * kept as Base64 in userInfoWarp. userInfoWarp collects pending edits, and saveUserInfo sends it
 * through AccountModel only when it differs from currentUser. AccountEvent posts on the EventBus
 * toggle the loading overlay and, on success, redraw nickname and phone. showLogoutDialog asks for
 * confirmation, and logout clears the stored user and closes the screen.
 */
package com.lorvaria.quan.account.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.account.AccountResources;
import com.lorvaria.quan.account.event.AccountEvent;
import com.lorvaria.quan.account.model.AccountModel;
import com.lorvaria.quan.account.model.UserInfoWarpBean;
import com.lorvaria.quan.base.util.MediaUtils;
import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.business.account.model.UserInfoBean;
import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.business.analytics.StatHelper;
import com.lorvaria.quan.business.dialog.TwoInputDialog;
import com.lorvaria.quan.business.view.CleanCacheDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.ContextUtil;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户个人信息页
 */
@Route(path = "/account/user/UserInfoActivity")
public class UserInfoActivity extends com.lorvaria.quan.business.activity.BaseLoadingActivity implements View.OnClickListener
{
    /**
     * Both request codes are handled identically in onActivityResult and lead to the avatar upload
     * path.
     */
    public static final int REQUEST_PICK_IMAGE = 100;
    public static final int REQUEST_CAPTURE_IMAGE = 101;
    private View sexRow;
    private View birthdayRow;
    private View nameRow;
    private View phoneRow;
    TextView sexText;
    TextView birthdayText;
    private TextView nicknameText;
    private TextView phoneText;
    private View phoneHint;
    /**
     * Parses the stored birthday for the date picker; created in onCreate with the device locale.
     */
    SimpleDateFormat dateFormat;
    private UserInfoBean currentUser;
    private ImageView avatarView;
    /**
     * Five default avatar drawables; pickRandomAvatarId picks one of them when an avatar image
     * load fails or its URI is empty.
     */
    private Integer[] defaultAvatarIds = {
            BusinessResources.DrawableRes.default_avatar_1,
            BusinessResources.DrawableRes.default_avatar_2,
            BusinessResources.DrawableRes.default_avatar_3,
            BusinessResources.DrawableRes.default_avatar_4,
            BusinessResources.DrawableRes.default_avatar_5,
    };
    /**
     * Pending edits; it starts with only the current sex copied, so hasUserInfoChanged sees no sex
     * change until a picker sets a different one.
     */
    UserInfoWarpBean userInfoWarp;
    /**
     * Both dialogs are created on first use and then reused together with their listeners.
     */
    TwoInputDialog sexDialog;
    TwoInputDialog avatarDialog;
    private DatePickerDialog birthdayDialog;
    /**
     * Seeds the birthday picker; it holds the current date unless a stored birthday has been
     * parsed into it.
     */
    Calendar calendar = Calendar.getInstance();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(AccountResources.Layout.activity_user_info);
        EventBus.getDefault().register(this);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // loadUserInfo must run first because initViews reads currentUser for every row.
        loadUserInfo();
        initViews();
    }
    
    private void loadUserInfo()
    {
        // Requires a stored user: getSex is called on the returned bean without a null check,
        // while refreshUserInfo checks for null.
        currentUser = AccountModel.getInstance(getApplicationContext()).getUserInfo();
        userInfoWarp = new UserInfoWarpBean();
        userInfoWarp.setSex(currentUser.getSex());
    }
    
    private void refreshUserInfo()
    {
        // Re-reads the stored user after a successful request; only nickname and phone are
        // redrawn, not sex, birthday or avatar.
        currentUser = AccountModel.getInstance(getApplicationContext()).getUserInfo();
        if (currentUser != null) {
            nicknameText.setText(currentUser.getUsername());
            // A null number shows the hint but leaves any number already in phoneText.
            if (currentUser.getMobnum() != null) {
                phoneText.setText(currentUser.getMobnum());
                phoneHint.setVisibility(View.GONE);
            } else {
                phoneHint.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private void initViews()
    {
        phoneHint = findViewById(AccountResources.Id.phone_hint);
        nameRow = findViewById(AccountResources.Id.name_row);
        nameRow.setOnClickListener(this);
        nicknameText = (TextView) findViewById(AccountResources.Id.name_text);
        nicknameText.setText(currentUser.getUsername());
        phoneRow = findViewById(AccountResources.Id.phone_row);
        phoneRow.setOnClickListener(this);
        phoneText = (TextView) findViewById(AccountResources.Id.phone_text);
        if (currentUser.getMobnum() != null) {
            phoneText.setText(currentUser.getMobnum());
            phoneHint.setVisibility(View.GONE);
        } else {
            phoneHint.setVisibility(View.VISIBLE);
        }
        sexRow = findViewById(AccountResources.Id.sex_row);
        sexRow.setOnClickListener(this);
        sexText = (TextView) findViewById(AccountResources.Id.sex_text);
        // Sex code -1 shows as unknown, 0 as female, and any other value as male.
        sexText.setText(currentUser.getSex() == -1 ? "未知" : currentUser.getSex() == 0 ? "女" : "男");
        birthdayRow = findViewById(AccountResources.Id.birthday_row);
        birthdayRow.setOnClickListener(this);
        birthdayText = (TextView) findViewById(AccountResources.Id.birthday_text);
        // A null birthday leaves the layout's default text.
        if (currentUser.getBirthday() != null) {
            birthdayText.setText(currentUser.getBirthday());
        }
        avatarView = (ImageView) findViewById(AccountResources.Id.avatar_image);
        findViewById(AccountResources.Id.avatar_row).setOnClickListener(this);
        loadAvatar(currentUser.getAvatar());
        findViewById(AccountResources.Id.logout_button).setOnClickListener(new LogoutClickListener(this));
        findViewById(AccountResources.Id.back_button).setOnClickListener(new UserInfoBackClickListener(this));
    }
    
    @Override
    public void onClick(View v)
    {
        // Dispatches by view id for the five rows that use this activity as their click listener;
        // any other id is ignored.
        int id = v.getId();
        if (id == AccountResources.Id.sex_row) {
            showSexDialog();
        } else if (id == AccountResources.Id.avatar_row) {
            showAvatarDialog();
        } else if (id == AccountResources.Id.birthday_row) {
            showBirthdayDialog();
        } else if (id == AccountResources.Id.name_row) {
            StatHelper.reportClick(
                    ContextUtil.getContext(),
                    "Info_Page",
                    "Name_Option",
                    "Name_Change_Page");
            // The click is logged before the nickname editor is opened by route path.
            ARouter.getInstance().build("/account/user/UserNameActivity").navigation();
        } else if (id == AccountResources.Id.phone_row) {
            StatHelper.reportClick(
                    ContextUtil.getContext(),
                    "Info_Page",
                    "LinkPhone_Option",
                    "LinkPhone_Page");
            // With an existing number, the route is built as a URI carrying it in the mobnum query
            // parameter, the same name MobilePhoneActivity declares for presetMobile; without one,
            // the plain path is used and that screen hides its current-number row.
            if (currentUser.getMobnum() != null) {
                ARouter.getInstance()
                        .build(Uri.parse("app://host.example/account/user/MobilePhoneActivity?mobnum=" + currentUser.getMobnum()))
                        .navigation();
            } else {
                ARouter.getInstance().build("/account/user/MobilePhoneActivity").navigation();
            }
        }
    }
    
    private void showSexDialog()
    {
        if (sexDialog == null) {
            sexDialog = new TwoInputDialog(this);
            sexDialog.setCancelable(true);
            sexDialog.setTexts(getString(AccountResources.StringRes.sex_option_first), getString(AccountResources.StringRes.sex_option_second));
            sexDialog.setListener(new SexPickerCallback(this));
        }
        sexDialog.show();
    }
    
    private void showAvatarDialog()
    {
        if (avatarDialog == null) {
            avatarDialog = new TwoInputDialog(this);
            avatarDialog.setCancelable(true);
            avatarDialog.setTexts(getString(AccountResources.StringRes.avatar_option_first), getString(AccountResources.StringRes.avatar_option_second));
            avatarDialog.setListener(new PickerCallback(this));
        }
        avatarDialog.show();
    }
    
    private void showBirthdayDialog()
    {
        // A stored birthday is parsed into calendar on every call; a parse failure is only logged,
        // and the calendar keeps its previous date.
        if (currentUser.getBirthday() != null) {
            try {
                calendar.setTime(dateFormat.parse(currentUser.getBirthday()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The picker is created once with the date calendar holds at that moment; later calls
        // reuse it without resetting its date from calendar.
        if (birthdayDialog == null) {
            birthdayDialog = new DatePickerDialog(this, new BirthdayDateSetListener(this),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        birthdayDialog.show();
    }
    
    protected void openGallery()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
    
    protected void openCamera() {
        // The camera starts only when external storage is mounted, and otherwise the tap does
        // nothing. No output file is passed, so the camera returns a small bitmap in the "data"
        // extra.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE_IMAGE);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        // Cancelled results and other request codes are ignored.
        if ((requestCode == REQUEST_PICK_IMAGE || requestCode == REQUEST_CAPTURE_IMAGE) && resultCode == RESULT_OK) {
            // Gallery results carry a content URI. Without one, the "data" bitmap extra is
            // inserted into MediaStore to obtain a URI and then a file path; each missing step
            // leaves filePath null.
            Uri imageUri = data.getData();
            if (imageUri != null) {
                filePath = MediaUtils.getPathFromUri(getApplicationContext(), imageUri);
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    if (bitmap != null) {
                        String url = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, null, null);
                        imageUri = url == null ? null : Uri.parse(url);
                        filePath = imageUri == null ? null : MediaUtils.getPathFromUri(getApplicationContext(), imageUri);
                    } else {
                        filePath = null;
                    }
                } else {
                    filePath = null;
                }
            }
            // The file is decoded through MediaUtils with the size arguments 160 and 160, shown as
            // a circle, and stored as Base64 avatar upload data before saving; a null path ends in
            // a failure toast.
            if (filePath != null) {
                Bitmap bitmap = compressBitmap(MediaUtils.decodeSampledBitmap(filePath, 160, 160));
                avatarView.setImageBitmap(ScreenUtils.toCircleBitmap(bitmap));
                userInfoWarp.setAvatarupload(ScreenUtils.bitmapToBase64(bitmap));
                saveUserInfo();
            } else {
                Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * 加载头像
     * @param avatarUrl 头像URL
     */
    private void loadAvatar(String avatarUrl) {
        // A non-null URL is loaded with a circular displayer; the failure and empty-URI images are
        // chosen by two separate random picks, so they can differ. A null URL shows the fixed
        // placeholder instead.
        if (avatarUrl != null) {
            DisplayImageOptions options = (new DisplayImageOptions.Builder()).showImageOnFail(pickRandomAvatarId()).showImageForEmptyUri(pickRandomAvatarId()).displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer()).build();
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, options);
        } else {
            avatarView.setImageResource(BusinessResources.DrawableRes.avatar_placeholder);
        }
    }
    
    /**
     * Each && pair binds before the ||, giving three independent tests. Example: stored sex 0 with
     * userInfoWarp sex 1 yields true even when no birthday or avatar is set; with both unset and
     * the same sex it yields false.
     */
    private boolean hasUserInfoChanged() {
        return userInfoWarp.getBirthday() != null && !userInfoWarp.getBirthday().equals(currentUser.getBirthday())
                || userInfoWarp.getAvatarupload() != null && !userInfoWarp.getAvatarupload().equals(currentUser.getAvatar())
                || userInfoWarp.getSex() != currentUser.getSex();
    }
    
    /**
     * Sends the whole userInfoWarp, not only the latest edit, and makes no request when
     * hasUserInfoChanged is false.
     */
    final void saveUserInfo() {
        if (hasUserInfoChanged()) {
            AccountModel.getInstance(getApplicationContext()).updateUserInfo(userInfoWarp, null);
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerAccountEvent(AccountEvent event)
    {
        // Success redraws nickname and phone from the stored user; failure only hides the overlay,
        // without a message.
        switch (event.getType()) {
            case 5: // 请求中
                showLoading();
                break;
            case 7: // 请求成功
                hideLoading();
                refreshUserInfo();
                break;
            case 6: // 请求失败
                hideLoading();
                break;
        }
    }
    
    final void logout()
    {
        // The stored user is cleared first, so it is already null when fetchUserInfo and
        // notifyListeners(2) run; the screen then closes after a long toast.
        AccountModel accountModel = AccountModel.getInstance(getApplicationContext());
        accountModel.setUserInfo(null);
        accountModel.fetchUserInfo();
        AccountModel.getInstance(getApplicationContext()).notifyListeners(2);
        Toast.makeText(getApplicationContext(), AccountResources.StringRes.logout_success, Toast.LENGTH_LONG).show();
        finish();
    }
    
    final void showLogoutDialog()
    {
        // A CleanCacheDialog given logout title, message and button texts; DialogCallback receives
        // both this activity and the dialog.
        CleanCacheDialog dialog = new CleanCacheDialog(this);
        dialog.setTitleText("退出");
        dialog.setMessageText("确认要退出登录吗？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确认");
        dialog.setDialogListener(new DialogCallback(this, dialog));
        dialog.show();
    }
    
    /**
     * 随机挑选一个头像
     */
    private int pickRandomAvatarId()
    {
        // nextInt(defaultAvatarIds.length) yields 0 to 4, so every entry can be picked; a new
        // Random is created on each call.
        Random r = new Random();
        int i = r.nextInt(defaultAvatarIds.length);
        return defaultAvatarIds[i];
    }
    
    @Override
    protected boolean shouldInjectRoute() {
        return false;
    }

    private Bitmap decodeSampledBitmap(final String pathName)
    {
        final float MAX_WIDTH = 480.0f;
        final float MAX_HEIGHT = 640.0f;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        if (width > height && width > MAX_WIDTH) {
            sampleSize = (int) (options.outWidth / MAX_WIDTH);
        } else if (width < height && height > MAX_HEIGHT) {
            sampleSize = (int) (options.outHeight / MAX_HEIGHT);
        }
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        return compressBitmap(BitmapFactory.decodeFile(pathName, options));
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 into an in-memory stream and returns the same
     * bitmap object it was given; a null bitmap, for example from a failed decode, throws here.
     */
    private Bitmap compressBitmap(Bitmap bitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return bitmap;
    }
}
