/*
 * Lets the user edit a profile: the cached user detail from the repository (or a presenter request
 * when none is cached) is shown in the views, and each edit is recorded in a separate
 * PersonalCenterEditProfileEntity so the change checks can compare it with the loaded
 * PersonalCenterUserDetailInfoEntity. The save button appears once updateSaveButton finds a
 * difference, and tapping it validates the name field and posts the edit entity as JSON through
 * the router. A new avatar goes from the camera or gallery to the crop activity, then becomes a
 * downsampled bitmap stored Base64-encoded in the edit entity. Region lists are parsed from a
 * bundled JSON asset: handler message 1 starts one loader thread, and loadRegionData ends by
 * sending message 2, which redisplays the user so the area text can be resolved.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.event.UpdateProfileRequest;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterEditProfileEntity;
import com.weltetia.app.reader.psersonalcenter.entity.RegionEntityForDistrictBean;
import com.weltetia.app.reader.psersonalcenter.entity.RegionEntityForProvinceBean;
import com.weltetia.app.reader.psersonalcenter.entity.RegionEntityForTownBean;
import com.weltetia.app.reader.psersonalcenter.presenter.PersonalCenterPresenter;
import com.weltetia.app.reader.psersonalcenter.presenter.UserInfoPresenterImpl;
import com.weltetia.app.reader.psersonalcenter.repository.UserDataSource;
import com.weltetia.app.reader.psersonalcenter.repository.UserRepository;
import com.weltetia.app.reader.psersonalcenter.util.AssetJsonReader;
import com.weltetia.app.reader.psersonalcenter.util.TextPatterns;
import com.weltetia.app.reader.psersonalcenter.view.ProfileUpdateListener;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.res.views.customview.MyBottomSheetDialog;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.codec.Base64Encoder;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.permission.PermissionItem;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;

/**
 * Registered with the router under this path, so other modules can open the screen by path without
 * referencing the class.
 */
@Route(path = "/personalcenter/PersonalCenterEditProfileActivity")
public class PersonalCenterEditProfileActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = PersonalCenterEditProfileActivity.class.getSimpleName();
    /**
     * The three request codes tell the results apart in onActivityResult, so they must stay
     * distinct from each other.
     */
    private static final int REQ_TAKE_PHOTO = 101;
    private static final int REQ_GET_PIC = 102;
    private static final int REQ_CLIPPED_PIC = 103;
    //头像裁剪尺寸
    private final int avatarWidth = 120;
    /**
     * Both sizes, 120 by 120, serve as the crop output size in cropImage and as the decode target
     * in decodeSampledBitmap.
     */
    private final int avatarHeight = 120;
    /**
     * Supplies the cached user detail and the user id that is written into the detail as its pin
     * before each display.
     */
    UserDataSource userRepository;
    //基本信息
    PersonalCenterUserDetailInfoEntity userInfo;
    /**
     * Both dialogs are built once in onCreate; each show method inflates a fresh content view into
     * them, so their listeners are rebuilt on every opening.
     */
    MyBottomSheetDialog sexDialog, avatarDialog;
    /**
     * Each watcher is built with a reference to this activity; displayUserInfo posts its watcher
     * runnables one second after it fills the fields.
     */
    TextWatcher nicknameWatcher = new NicknameTextWatcher(this);
    TextWatcher realnameWatcher = new RealNameTextWatcher(this);
    TextWatcher signatureWatcher = new SignatureTextWatcher(this);
    /**
     * Set in onCreate before any init step runs.
     */
    private Context activityContext;
    //日期选择器
    com.bigkoo.pickerview.f.j timePickerView;
    //控件
    private ImageView backIv;
    private TextView titleTv, saveTv;
    private ImageView headIv;
    /**
     * Filled with the pin only for users who are not logged in; long-pressing it is then handled
     * by ProfileLongClickListener.
     */
    TextView accountTv;
    private RelativeLayout nicknameLayout;
    EditText nicknameEt;
    private RelativeLayout realnameLayout;
    EditText realnameEt;
    private TextView sexTv, birthdayTv;
    TextView areaTv;
    EditText signatureEt;
    private RelativeLayout headLayout;
    //修改提交表单
    private PersonalCenterEditProfileEntity editProfile;
    //裁切图片用的uri
    private Uri photoCropUri;
    /**
     * The camera writes into cameraFile, and the crop app writes into cropFile. Both sit under
     * takePhotoCaches in the external cache, and each gets a timestamped name so a new photo never
     * reuses an older file.
     */
    private File cameraFile, cropFile;
    /**
     * JPEG bytes of the last avatar shown by displayAvatar; the same bytes, Base64-encoded, become
     * the edit entity's avatar.
     */
    private byte[] avatarBytes;
    private boolean isCanEdit = false;
    //省市数据保存
    private int provincePosition, cityPosition, districtPosition;
    /**
     * Set by handler message 1; the null check there keeps a second message 1 from starting
     * another loader.
     */
    private Thread thread;
    /**
     * Becomes true when message 2 arrives, after loadRegionData has filled the three option lists.
     */
    private boolean isLoaded = false;
    private PersonalCenterPresenter profilePresenter;
    /**
     * Stays false until displayUserInfo has filled the views, so updateSaveButton ignores calls
     * made during the initial fill.
     */
    private boolean isLoadFinish;
    /**
     * Three parallel lists: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the districts of city j in that province. loadRegionData
     * keeps the levels equal in length by adding a placeholder district where a city has none.
     */
    List<RegionEntityForProvinceBean> options1Items = new ArrayList<>();
    List<List<RegionEntityForTownBean>> options2Items = new ArrayList<>();
    List<List<List<RegionEntityForDistrictBean>>> options3Items = new ArrayList<>();

    /**
     * Created while the activity object is constructed, on the main thread, so its messages are
     * handled there. It holds the activity only through a weak reference.
     */
    private final MainHandler mHandler = new MainHandler(this);
    private View.OnFocusChangeListener focusListener = new EditProfileFocusListener(this);
    private ProfileUpdateListener profileUpdateListener = new ProfileLoadCallback(this);

    /**
     * The avatar is set only by displayAvatar, so any non-empty value means a new avatar was
     * picked and counts as a change.
     */
    private boolean hasAvatar() {
        return !TextUtils.isEmpty(getEditProfile().getAvatar());
    }

    /**
     * Both values must be non-empty. Clearing the field therefore does not count as a change: with
     * a loaded name "Li" and an empty edit value, the first test fails and the result is false.
     */
    private boolean hasNicknameChanged() {
        return !TextUtils.isEmpty(getEditProfile().getNickname())
                && !TextUtils.isEmpty(getUserInfo().getNickname())
                && !getEditProfile().getNickname().equals(getUserInfo().getNickname());
    }

    private boolean hasRealNameChanged() {
        return !TextUtils.isEmpty(getEditProfile().getRealName())
                && !TextUtils.isEmpty(getUserInfo().getRealname())
                && !getEditProfile().getRealName().equals(getUserInfo().getRealname());
    }

    /**
     * -1 is treated as "not chosen"; setSex stores 0 or 1, and the loaded gender uses the same
     * codes.
     */
    private boolean hasGenderChanged() {
        return getEditProfile().getGender() != -1 && getEditProfile().getGender() != getUserInfo().getGender();
    }

    /**
     * Unlike the name checks, this does not require a loaded birthday, so picking a date for a
     * user who had none counts as a change.
     */
    private boolean hasBirthdayChanged() {
        return !TextUtils.isEmpty(getEditProfile().getBirth())
                && !getEditProfile().getBirth().equals(getUserInfo().getBirthday());
    }

    /**
     * The province, city and district checks each treat -1 as "not chosen" and compare the region
     * code with the loaded one.
     */
    private boolean hasProvinceChanged() {
        return getEditProfile().getProvince() != -1 && getEditProfile().getProvince() != getUserInfo().getProvince();
    }

    private boolean hasCityChanged() {
        return getEditProfile().getCity() != -1 && getEditProfile().getCity() != getUserInfo().getCity();
    }

    private boolean hasDistrictChanged() {
        return getEditProfile().getDistrict() != -1 && getEditProfile().getDistrict() != getUserInfo().getDistrict();
    }

    /**
     * Unlike the name checks, clearing a signature that had text counts as a change, and so does
     * adding text where none existed.
     */
    private boolean hasSignatureChanged() {
        String maskSignature = getEditProfile().getSignature(), signature = getUserInfo().getSignature();
        return !StringUtils.isEmpty(maskSignature) && StringUtils.isEmpty(signature)
                || StringUtils.isEmpty(maskSignature) && !StringUtils.isEmpty(signature)
                || maskSignature != null && maskSignature != signature;
    }

    /**
     * A non-empty ghost user image counts as a change by itself, with no comparison against the
     * loaded detail.
     */
    private boolean hasGhostUserImage() {
        return !TextUtils.isEmpty(getEditProfile().getGhostUserimg());
    }

    /**
     * Logged-in users (shown the real-name row) are checked on the real name, limited to 100
     * characters; everyone else on the nickname, which must not contain any character from
     * isValidName's set.
     */
    private void validateAndSave() {
        if (getEditProfile() != null) {
            if (UserManager.getInstance().isLogin()) {
                // The name is read from the view and not from the edit entity. Validation runs
                // only when the field differs from the loaded value: if the loaded real name is
                // "Li" and the field is now empty, "" differs from "Li", the entity's real name is
                // empty, and the empty-name toast is shown.
                Editable nameEdit = realnameEt.getText();
                String nickNameStr = "";
                if (nameEdit != null && !StringUtils.isEmpty(nameEdit.toString())) {
                    nickNameStr = nameEdit.toString();
                }
                // Both branches return before saveProfile, so a failed check sends nothing and
                // leaves the entity unchanged.
                if (!nickNameStr.equals(getUserInfo().getRealname()) && TextUtils.isEmpty(getEditProfile().getRealName())) {
                    ToastUtils.showToast(BaseApplication.getBaseApplication(),
                            "用户名不能为空");
                    return;
                } else if (!nickNameStr.equals(getUserInfo().getRealname())
                        && !TextUtils.isEmpty(getEditProfile().getRealName())
                        && getEditProfile().getRealName().length() > 100) {
                    ToastUtils.showToast(BaseApplication.getBaseApplication(),
                            "用户名过长请重新填写");
                    return;
                }
            } else {
                // Users who are not logged in see only the nickname row (see initViews), so the
                // same pattern is applied to the nickname.
                Editable nameEdit = nicknameEt.getText();
                String nickNameStr = "";
                if (nameEdit != null && !StringUtils.isEmpty(nameEdit.toString())) {
                    nickNameStr = nameEdit.toString();
                }
                // In this branch only emptiness is checked, even though the toast names a length
                // range.
                if (!nickNameStr.equals(getUserInfo().getNickname()) && TextUtils.isEmpty(getEditProfile().getNickname())) {
                    ToastUtils.showToast(BaseApplication.getBaseApplication(),
                            "昵称请输入4-20字符");
                    return;
                } else if (!nickNameStr.equals(getUserInfo().getNickname()) && !TextUtils.isEmpty(getEditProfile().getNickname()) && !isValidName(getEditProfile().getNickname())) {
                    ToastUtils.showToast(BaseApplication.getBaseApplication(),
                            "昵称由中英文、数字、“-”、“_”组成");
                    return;
                }
            }
            // Reached only when no check above returned early.
            saveProfile();
        }
    }

    /**
     * The checks run in a fixed order, and the first one that finds a change shows the button and
     * returns. This method hides the button only when either entity is missing.
     */
    final void updateSaveButton() {
        // Edits made before displayUserInfo has finished are ignored; the initial fill sets the
        // EditText contents before this flag turns true.
        if (!isLoadFinish) return;
        if (getEditProfile() == null || getUserInfo() == null) {
            setSaveButtonVisible(false);
            return;
        }
        if (hasAvatar()) {
            setSaveButtonVisible(true);
            return;
        }
        if (hasNicknameChanged()) {
            setSaveButtonVisible(true);
            return;
        }
        if (hasRealNameChanged()) {
            setSaveButtonVisible(true);
            return;
        }
        if (hasGenderChanged()) {
            setSaveButtonVisible(true);
            return;
        }
        if (hasBirthdayChanged()) {
            setSaveButtonVisible(true);
            return;
        }
        if (hasProvinceChanged() || hasCityChanged() || hasDistrictChanged()) {
            setSaveButtonVisible(true);
            return;
        }
        if (hasSignatureChanged()) {
            setSaveButtonVisible(true);
            return;
        }
        if (hasGhostUserImage()) {
            setSaveButtonVisible(true);
        }
    }

    final void launchCamera() {
        try {
            // 调用系统相机获取照片
            // 指定用来存储照片的位置
            cameraFile = new File(getExternalCacheDir() + File.separator + "takePhotoCaches" + File.separator + System.currentTimeMillis() + ".j");
            // The file is created empty first, so the camera app writes into an existing path.
            FileUtils.createFile(cameraFile.getAbsolutePath());

            // 构造系统相机intent
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);// 调用系统相机
            // These flags let the camera app read and write the output URI for the duration of the
            // request.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//临时权限

            // 设置相机结果输出地址
            Uri fileUri;
            // From Android 7 a file URI passed to another app throws FileUriExposedException, so a
            // FileProvider content URI is used. Its authority is chosen by login state and must
            // match a provider declared for the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(this, UserManager.getInstance().isLogin() ? "com.weltetia.app.reader.campus.fileProvider" : "com.jd.app.reader.fileProvider", cameraFile);
            } else {
                fileUri = Uri.fromFile(cameraFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // When no activity handles the intent, a toast from no_camera is shown instead of
            // starting anything.
            startActivitySafely(intent,REQ_TAKE_PHOTO,R.string.no_camera);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void pickImage(){
        try {
            // 构造intent用来获取照片
            Intent intent = new Intent();
            // 指定开启系统相册
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Below KitKat ACTION_GET_CONTENT is used, and from KitKat on
                // ACTION_OPEN_DOCUMENT. Both return the chosen image's URI, which the REQ_GET_PIC
                // branch passes to cropImage.
                intent.setAction(Intent.ACTION_GET_CONTENT);// 调用系统相册
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT); //打开相册并选择相册
            }
            intent.setType("image/*");
            startActivitySafely(intent,REQ_GET_PIC,R.string.no_image_chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadRegionData() {
        // The asset text goes to parseProvinceJson, which returns whatever entries it parsed
        // before any error, so a bad file can leave the lists empty or short.
        String province = new AssetJsonReader().read(this, "province.json");
        ArrayList<RegionEntityForProvinceBean> jsonProvinceBean = parseProvinceJson(province);
        // 添加省份数据
        options1Items = jsonProvinceBean;
        /**
         *  添加城市数据
         */
        for (int i = 0; i < jsonProvinceBean.size(); i++) {
            //遍历省份
            List<RegionEntityForTownBean> cityList = jsonProvinceBean.get(i).getRegionEntitys();
            //该省的城市列表（第二级）
            List<List<RegionEntityForDistrictBean>> district_AreaList = new ArrayList<>();
            //该省所有城市的地区列表（第三级）
            for (int j = 0; j < cityList.size(); j++) {
                //遍历该省份的所有城市
                List<RegionEntityForDistrictBean> district_List = new ArrayList<>();
                // A city with no districts gets one empty placeholder, so every city index j still
                // has an entry options3Items.get(i).get(j).
                if (cityList.get(j).getRegionEntitys() == null || cityList.get(j).getRegionEntitys().size() == 0) {
                    //如果无地区数据，建议添加一个空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                    district_List.add(new RegionEntityForDistrictBean("", 0, ""));
                } else {
                    district_List.addAll(cityList.get(j).getRegionEntitys());
                }
                district_AreaList.add(district_List);
            }
            options2Items.add(cityList);
            options3Items.add(district_AreaList);
        }
        // Sent after the loops whatever the parse produced, so the user is redisplayed even when
        // the region lists are empty.
        mHandler.sendEmptyMessage(2);
    }

    private void initBirthdayPicker() {
        // The initial selection is the current day, the start is 1 January 1930 (Calendar month 0
        // is January), and the end is the current time.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1930, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());
        com.bigkoo.pickerview.b.b_2 timePickerBuilder = new com.bigkoo.pickerview.b.b_2(this, new BirthDateSelectListener(this));
        timePickerBuilder.a(selectedDate);
        timePickerBuilder.a(startDate, endDate);
        timePickerBuilder.a(R.layout.pickerview_custom_lunar, new EditProfileViewBinder(this));
        timePickerBuilder.a(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.a(false);
        int textColor = Color.parseColor("#FF0000");
        timePickerBuilder.a(textColor);
        // onClick uses timePickerView without a null check, so this method must run in onCreate
        // before any tap on the birthday row.
        timePickerView = timePickerBuilder.a();
    }

    private void initTitle() {
        titleTv.setText("编辑资料");
        // The save button starts hidden; only updateSaveButton makes it visible.
        saveTv.setVisibility(View.GONE);
    }

    private void initData() {
        userRepository = new UserRepository();
        profilePresenter = new UserInfoPresenterImpl(this, profileUpdateListener);
        userInfo = userRepository.getUserDetail();
        // With no cached detail the presenter is asked with load id 1, and profileUpdateListener
        // receives the result.
        if (userInfo == null) requestData(1);
        else {
            userInfo.setPin(userRepository.getUserId());
            displayUserInfo(userInfo);
        }
        // The edit entity is created after the first display and the positions are reset to -1
        // afterwards. At that point the region lists are still empty, so the reset loses nothing;
        // the positions are found later by formatArea during the message 2 display.
        editProfile = new PersonalCenterEditProfileEntity();
        provincePosition = -1;
        cityPosition = -1;
        districtPosition = -1;
    }

    private void initViews() {
        backIv = (ImageView) findViewById(R.id.toolBar_back_iv);
        titleTv = (TextView) findViewById(R.id.toolBar_title_tv);
        saveTv = (TextView) findViewById(R.id.toolBar_save_tv);
        headIv = (ImageView) findViewById(R.id.personalcenter_edit_profile_edit_head_photo_iv);
        accountTv = (TextView) findViewById(R.id.personalcenter_edit_profile_edit_account_tv);
        nicknameLayout = (RelativeLayout) findViewById(R.id.personalcenter_edit_profile_edit_nikename_layout);
        nicknameEt = (EditText) findViewById(R.id.personalcenter_edit_profile_edit_nikename_et);
        realnameLayout = (RelativeLayout) findViewById(R.id.personalcenter_edit_profile_edit_realname_layout);
        realnameEt = (EditText) findViewById(R.id.personalcenter_edit_profile_edit_realname_et);
        sexTv = (TextView) findViewById(R.id.personalcenter_edit_profile_edit_sex_tv);
        birthdayTv = (TextView) findViewById(R.id.personalcenter_edit_profile_edit_birthday_tv);
        areaTv = (TextView) findViewById(R.id.personalcenter_edit_profile_edit_area_tv);
        signatureEt = (EditText) findViewById(R.id.personalcenter_edit_profile_edit_personalized_signature_et);
        headLayout = (RelativeLayout) findViewById(R.id.personalcenter_edit_profile_edit_head_photo_layout);
        backIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        headIv.setOnClickListener(this);
        sexTv.setOnClickListener(this);
        birthdayTv.setOnClickListener(this);
        areaTv.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        nicknameEt.setOnFocusChangeListener(focusListener);
        realnameEt.setOnFocusChangeListener(focusListener);
        signatureEt.setOnFocusChangeListener(focusListener);
        // The signature allows 60 counted units, where ASCII characters count 1 and other
        // characters count 2, and emoji are rejected.
        signatureEt.setFilters(new InputFilter[]{new EmojiLengthFilter(60)});
        // Logged-in users edit the real name, and everyone else edits the nickname;
        // validateAndSave makes the same split.
        if (UserManager.getInstance().isLogin()) {
            nicknameLayout.setVisibility(View.GONE);
            realnameLayout.setVisibility(View.VISIBLE);
        } else {
            nicknameLayout.setVisibility(View.VISIBLE);
            realnameLayout.setVisibility(View.GONE);
        }
        // The real name allows 20 counted units under the same counting, for example ten Chinese
        // characters.
        realnameEt.setFilters(new InputFilter[]{new EmojiLengthFilter(20)});
    }

    private void initUserInfo() {
        if (userInfo == null) requestData(1);
        else {
            userInfo.setPin(userRepository.getUserId());
            // An empty real name falls back to the nickname, so hasRealNameChanged and
            // validateAndSave compare against the nickname in that case.
            if (StringUtils.isEmpty(userInfo.getRealname())) userInfo.setRealname(userInfo.getNickname());
            displayUserInfo(userInfo);
        }
    }

    private void initSystemUiListener() {
        // EditProfileUiVisibilityListener receives this activity and is called whenever the system
        // UI visibility changes.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new EditProfileUiVisibilityListener(this));
    }

    /**
     * 显示获取拍照对话框
     */
    final void showPhotoDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_show_get_photolayout, null);
        // In night mode the gray_night overlay in the dialog layout is made visible; otherwise it
        // is hidden.
        if (BaseApplication.getAppNightMode()) {
            contentView.findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.gray_night).setVisibility(View.GONE);
        }
        TextView takePhotoTv = (TextView) contentView.findViewById(R.id.dialog_personal_center_edit_profile_get_take_photo_tv);
        takePhotoTv.setOnClickListener(new AvatarCameraClickListener(this));
        TextView getPicTv = (TextView) contentView.findViewById(R.id.dialog_personal_center_edit_profile_get_take_picture_tv);
        getPicTv.setOnClickListener(new AvatarGalleryClickListener(this));
        TextView cancelTv = (TextView) contentView.findViewById(R.id.dialog_personal_center_edit_profile_cancel_tv);
        cancelTv.setOnClickListener(new ProfileDismissListener(this));
        // Replacing the content view on each call means the dialog never keeps listeners from an
        // earlier opening.
        avatarDialog.setContentView(contentView);
        avatarDialog.setCancelable(true);
        avatarDialog.show();
    }

    private void showSexDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_show_get_sex, null);
        if (BaseApplication.getAppNightMode()) {
            contentView.findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.gray_night).setVisibility(View.GONE);
        }
        TextView maleTv = (TextView) contentView.findViewById(R.id.dialog_personal_center_edit_profile_get_sex_male_tv);
        // Each sex listener also gets its own TextView, so it can read the label it was attached
        // to.
        maleTv.setOnClickListener(new SexMaleClickListener(this, maleTv));
        TextView feMaleTv = (TextView) contentView.findViewById(R.id.dialog_personal_center_edit_profile_get_sex_female_tv);
        feMaleTv.setOnClickListener(new SexFemaleClickListener(this, feMaleTv));
        sexDialog.setContentView(contentView);
        sexDialog.setCancelable(true);
        sexDialog.show();
    }

    private void requestCameraPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "相机"));
        // CameraPermissionCallback receives this activity and handles the outcome of the camera
        // permission request.
        requestPermission(permissionItems, new CameraPermissionCallback(this));
    }

    /**
     * 向服务器保存更新后的个人信息
     */
    private void saveProfile() {
        UpdateProfileRequest request = new UpdateProfileRequest();
        // The body is the edit entity converted to JSON, so only what the entity holds is sent.
        // ProfileSaveCallback receives the activity twice, once as context and once as owner.
        request.setJsonBody(getEditProfile().convertJSONObjcet().toString());
        request.setCallBack(new ProfileSaveCallback(this, this));
        Router.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_TAKE_PHOTO: // 拍摄照片
                // The camera result is read from cameraFile and not from the returned intent. It
                // goes to cropImage as a file URI, which cropImage converts to a content URI on
                // Android 7 and later.
                if (resultCode == Activity.RESULT_OK && cameraFile != null) {
                    cropImage(Uri.fromFile(cameraFile));
                }
                break;
            case REQ_GET_PIC: // 选择照片
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery result carries the chosen image's URI in the returned intent's
                    // data.
                    cropImage(data.getData());
                }
                break;
            case REQ_CLIPPED_PIC: // 裁剪照片
                // A null intent is taken as a cancelled crop. The image itself is read from
                // photoCropUri, the output file cropImage chose, and not from the intent.
                if (data != null) {
                    displayAvatar(photoCropUri);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.personalcenter_edit_profile_edit_head_photo_iv
                || id == R.id.personalcenter_edit_profile_edit_head_photo_layout) {
            // Tapping the avatar first requests the camera permission; the callback gets this
            // activity.
            requestCameraPermission();
        } else if (id == R.id.personalcenter_edit_profile_edit_sex_tv) {
            showSexDialog();
        } else if (id == R.id.personalcenter_edit_profile_edit_birthday_tv) {
            timePickerView.j();
        } else if (id == R.id.personalcenter_edit_profile_edit_area_tv) {
            showAreaPicker();
        } else if (id == R.id.toolBar_back_iv) {
            finish();
        } else if (id == R.id.toolBar_save_tv) {
            // Returns early when canHandleClick reports false; otherwise it validates and then
            // saves.
            if (!canHandleClick()) return;
            validateAndSave();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the views must exist before initData can display the user, the
        // birthday picker must exist before any click, and message 1 starts the region load that
        // later triggers a display with area names.
        setContentView(R.layout.personal_center_edit_profile_info);
        activityContext = this;
        initViews();
        initData();
        initTitle();
        initBirthdayPicker();
        mHandler.sendEmptyMessage(1);
        initSystemUiListener();
        sexDialog = new MyBottomSheetDialog(this);
        avatarDialog = new MyBottomSheetDialog(this);
        // This second display also fills an empty real name from the nickname before showing it.
        initUserInfo();
    }

    private boolean isValidName(String name) {
        // Any one character from this set makes find() succeed, so "a@b" returns false and
        // "ab_c-1" returns true.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        return !m.find();
    }

    private void requestData(int loadId) {
        // Results reach profileUpdateListener. Every call site in this class passes load id 1.
        profilePresenter.loadUserDetail(loadId);
    }

    final void setSex(String sex) {
        if (sexTv != null) {
            sexTv.setText(sex);
        }
        if (getEditProfile() != null) {
            // "男" maps to 0 and any other string to 1, matching the codes displayUserInfo shows as
            // 男 and 女.
            getEditProfile().setGender(sex.equals("男") ? 0 : 1);
        }
        updateSaveButton();
    }

    final String removeIllegalChars(String text) throws PatternSyntaxException {
        // Removes /, :, *, ?, <, >, |, ", newline and tab; the backslash before the colon only
        // escapes it, so "a/b:c" becomes "abc".
        String regEx = "[/\\:*?<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        return m.replaceAll("");
    }

    /**
     * 弹出省市区选择
     */
    private void showAreaPicker() {
        // A new picker is built on each call from the current option lists, so it reflects
        // whatever region data has been loaded so far.
        com.bigkoo.pickerview.b.a_2 pickerViewBuilder = new com.bigkoo.pickerview.b.a_2(this, new RegionPickerListener(this));
        pickerViewBuilder.a("城市选择");
        pickerViewBuilder.b(Color.BLACK);
        pickerViewBuilder.c(Color.BLACK);
        pickerViewBuilder.a(20);
        com.bigkoo.pickerview.f.h pickerView = pickerViewBuilder.a();
        pickerView.a(options1Items, options2Items, options3Items);//三级选择器
        // The stored positions are passed on only when all three are known; formatArea sets them
        // only when the loaded codes match.
        if (getProvincePosition() != -1 && getCityPosition() != -1 && getDistrictPosition() != -1) pickerView.a(getProvincePosition(), getCityPosition(), getDistrictPosition());
        pickerView.j();
    }

    public int getDistrictPosition() {
        return districtPosition;
    }

    public PersonalCenterEditProfileEntity getEditProfile() {
        return editProfile;
    }

    public PersonalCenterUserDetailInfoEntity getUserInfo() {
        return userInfo;
    }

    public EditText getNicknameEt() {
        return nicknameEt;
    }

    public EditText getSignatureEt() {
        return signatureEt;
    }

    public int getProvincePosition() {
        return provincePosition;
    }

    public TextView getSaveTv() {
        return saveTv;
    }

    public int getCityPosition() {
        return cityPosition;
    }

    int parseIntSafe(String value) {
        // The result is -1 whenever parsing fails, so "12" gives 12, while "x" and "-1" both give
        // -1.
        int result = -1;
        try {
            try {
                result = Integer.parseInt(value); // 可能会抛出NumberFormatException
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }catch (Throwable e){
        }
        return result;
    }

    void copyToClipboard(String text) {
        if (StringUtils.isEmpty(text)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "复制内容不能为空");
            return;
        }
        // API 11 introduced android.content.ClipboardManager; older systems use
        // android.text.ClipboardManager, which can only set plain text.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager cm = (ClipboardManager) BaseApplication.getJDApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("JDReader", text);
            cm.setPrimaryClip(clipData);
        } else {
            android.text.ClipboardManager cm2 = (android.text.ClipboardManager) BaseApplication.getJDApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            cm2.setText(text);
        }
        ToastUtils.showToast(BaseApplication.getJDApplication(), "已复制");
    }

    private Bitmap decodeSampledBitmap(String uri_path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, so calculateInSampleSize can pick a factor
        // before any pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri_path, options);
        options.inSampleSize = calculateInSampleSize(options, avatarWidth, avatarHeight);
        options.inJustDecodeBounds = false;
        // RGB_565 stores two bytes per pixel instead of four, halving the memory of the decoded
        // avatar.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(uri_path, options);
        return bitmap;
    }

    void setBirthday(String bir) {
        if (birthdayTv != null) {
            birthdayTv.setText(bir);
        }
        if (getEditProfile() != null) {
            // The date string is stored as it arrives, and hasBirthdayChanged compares it with the
            // loaded birthday as plain text.
            getEditProfile().setBirth(bir);
        }
        updateSaveButton();
    }

    String formatDate(Date date) {
        // Month and day are padded to two digits, so a date in March on the 2nd formats with
        // "-03-02" at the end.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    private void displayAvatar(Uri uri) {
        if (uri != null && !StringUtils.isEmpty(uri.toString())) {
            Bitmap bm;
            try {
                LogUtils.debug(TAG, "showImage: " + uri.toString());
                // The URI is saved under "imageUri" in the "image" preferences before decoding, so
                // it is stored even if decoding fails.
                SharedPreferences.Editor sharedata = getSharedPreferences("image", 0).edit();
                sharedata.putString("imageUri", uri.toString());
                sharedata.commit();
                // uri.getPath() is decoded as a file path, which works for the file URI in
                // photoCropUri. If the decode returns null, the next line throws and the catch
                // shows the failure toast.
                bm = decodeSampledBitmap(uri.getPath());
                LogUtils.debug(TAG, "photo------------------" + bm.getByteCount() + "--------------------");
                headIv.setImageDrawable(new BitmapDrawable(bm));
                avatarBytes = TextPatterns.toJpegBytes(bm);
                if (getEditProfile() != null) {
                    // The Base64 text makes hasAvatar true, and updateSaveButton then shows the
                    // save button.
                    getEditProfile().setAvatar(new String(Base64Encoder.encode(avatarBytes)));
                    LogUtils.debug(TAG, "Base64------------------" + getEditProfile().getAvatar().length() + "--------------------");
                    updateSaveButton();
                }
            } catch (Exception e) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "头像设置失败");
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "头像设置失败");
        }
    }

    public void setProvincePosition(int province) {
        this.provincePosition = province;
    }

    public void setCityPosition(int city) {
        this.cityPosition = city;
    }

    public void setDistrictPosition(int district) {
        this.districtPosition = district;
    }

    public ArrayList<RegionEntityForProvinceBean> parseProvinceJson(String result) {//Gson 解析
        ArrayList<RegionEntityForProvinceBean> detail = new ArrayList<>();
        try {
            // Each array element is turned back into text and mapped by Gson. On any error the
            // entries parsed so far are returned and message 3 is sent.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                RegionEntityForProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), RegionEntityForProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(3);
        }
        return detail;
    }

    void displayUserInfo(PersonalCenterUserDetailInfoEntity userInfo) {
        if (userInfo == null) return;
        // The pin is reset on every display, so it follows the repository's current user id.
        userInfo.setPin(userRepository.getUserId());
        ImageLoader.load(headIv, userInfo.getFaceImgUrl(), DefaultImageConfigs.getDefaultHeadConfig(), null);
        // The account row is filled, and made long-pressable, only for users who are not logged in
        // and have a pin.
        if (!UserManager.getInstance().isLogin() && !TextUtils.isEmpty(userInfo.getPin())) {
            accountTv.setText(userInfo.getPin());
            accountTv.setOnLongClickListener(new ProfileLongClickListener(this));
        }
        // The fields are written only when the loaded value is non-empty, so an earlier value
        // stays on a later redisplay; gender is shown only for 0 or 1.
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            nicknameEt.setText(userInfo.getNickname());
        }
        if (!TextUtils.isEmpty(userInfo.getRealname())) {
            realnameEt.setText(userInfo.getRealname());
        }
        if (userInfo.getGender() == 1) {
            sexTv.setText("女");
        } else if (userInfo.getGender() == 0) {
            sexTv.setText("男");
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            birthdayTv.setText(userInfo.getBirthday());
        }
        // Before the region data is loaded formatArea finds no names, so the area text fills in
        // only on the message 2 redisplay.
        areaTv.setText(formatArea(userInfo.getProvince(), userInfo.getCity(), userInfo.getDistrict()));
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            signatureEt.setText(userInfo.getSignature());
        }
        // The watcher runnables are delayed by 1000 ms, after the setText calls above have run.
        getNicknameEt().postDelayed(new AddNicknameWatcherRunnable(this), 1000);
        realnameEt.postDelayed(new AddRealNameWatcherRunnable(this), 1000);
        getSignatureEt().postDelayed(new AddSignatureWatcherRunnable(this), 1000);
        // updateSaveButton starts reacting only from this point on.
        isLoadFinish = true;
    }

    private String formatArea(int province, int city, int district) {
        StringBuilder areaBuilder = new StringBuilder();
        // All three codes at 0 means no area, giving an empty string.
        if (province == 0 && city == 0 && district == 0) {
            return areaBuilder.toString();
        } else if (options1Items != null) {
            for (int i = 0; i < options1Items.size(); i++) {
                RegionEntityForProvinceBean provinceEntity = options1Items.get(i);
                // Codes are compared as strings, so the search walks the provinces until one's
                // code equals province.
                if (provinceEntity.getCode().equals(String.valueOf(province))) {
                    areaBuilder.append(provinceEntity.getPickerViewText()).append(" ");
                    // Each level records the index it matched for showAreaPicker. For example, a
                    // province at index 2, a city at index 0 and a district at index 3 give
                    // positions 2, 0 and 3 and the text "P C D " with a trailing space.
                    setProvincePosition(i);
                    if (provinceEntity.getRegionEntitys() != null) {
                        for (int j = 0; j < provinceEntity.getRegionEntitys().size(); j++) {
                            RegionEntityForTownBean cityEntity = provinceEntity.getRegionEntitys().get(j);
                            if (cityEntity.getCode().equals(String.valueOf(city))) {
                                areaBuilder.append(cityEntity.getPickerViewText()).append(" ");
                                setCityPosition(j);
                                if (cityEntity.getRegionEntitys() != null) {
                                    for (int k = 0; k < cityEntity.getRegionEntitys().size(); k++) {
                                        RegionEntityForDistrictBean districtEntity = cityEntity.getRegionEntitys().get(k);
                                        if (districtEntity.getCode().equals(String.valueOf(district))) {
                                            areaBuilder.append(districtEntity.getPickerViewText()).append(" ");
                                            setDistrictPosition(k);
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        // The search stops after the first matching province even when no city
                        // matches, leaving the city and district positions unchanged.
                        break;
                    }
                }
            }
        }
        return areaBuilder.toString();
    }

    /**
     * @param flag 是否显示保存按钮
     */
    private void setSaveButtonVisible(boolean flag) {
        if (getSaveTv() != null) {
            if (flag) {
                // Visibility is set only when the button is currently GONE.
                if (getSaveTv().getVisibility() == View.GONE) getSaveTv().setVisibility(View.VISIBLE);
            } else {
                getSaveTv().setVisibility(View.GONE);
            }
        }
    }

    private void startActivitySafely(Intent intent, int requestCode, int tipResId) {
        // resolveActivity returns null when no installed app handles the intent; the tip resource
        // then becomes a toast.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            ToastUtils.showToast(getApp(), getResources().getString(tipResId));
        }
    }

    public void cropImage(Uri uri) {
        // The intent targets whatever activity answers the crop action; when none resolves,
        // startActivitySafely shows no_image_cropper.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // The "ss" suffix keeps the crop output apart from a camera file created in the same
        // millisecond.
        cropFile = new File(getExternalCacheDir() + File.separator + "takePhotoCaches" + File.separator + System.currentTimeMillis() + "ss.j");
        FileUtils.createFile(cropFile.getAbsolutePath());
        // photoCropUri stays a file URI even on Android 7 and later, because displayAvatar reads
        // it through getPath.
        photoCropUri = Uri.fromFile(cropFile);
        Uri outputUri = photoCropUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file uri may not leave the app, so the crop app gets content uris of
            // the provider launchCamera uses; the clip data carries the write grant for the output.
            String authority = UserManager.getInstance().isLogin() ? "com.weltetia.app.reader.campus.fileProvider" : "com.jd.app.reader.fileProvider";
            if ("file".equals(uri.getScheme())) uri = FileProvider.getUriForFile(this, authority, new File(uri.getPath()));
            outputUri = FileProvider.getUriForFile(this, authority, cropFile);
            intent.setClipData(ClipData.newRawUri("", outputUri));
        }
        // The extras ask for a 1:1 crop scaled to 120 by 120, written as JPEG to the output URI;
        // "return-data" is false, so the image is not returned inside the result intent.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", avatarWidth);
        intent.putExtra("outputY", avatarHeight);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivitySafely(intent, REQ_CLIPPED_PIC, R.string.no_image_cropper);
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        // A factor of 1 keeps the full size for images that already fit within the target.
        int inSampleSize = 1;

        if (height > reqWidth || width > reqHeight) {
            final int halfHeight = Math.round((float) height / (float) reqWidth);
            final int halfWidth = Math.round((float) width / (float) reqHeight);
            // The smaller rounded ratio is used. For a 960 by 1280 image, round(1280/120) is 11
            // and round(960/120) is 8, so the factor is 8.
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }

    /**
     * 禁止输入表情，并限制长度（非ASCII字符计为2）
     */
    private class EmojiLengthFilter implements InputFilter {
        int maxLength;
        /**
         * Matches code points U+1F000 to U+1F7FF, written as surrogate pairs, plus U+2600 to
         * U+27FF.
         */
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",  Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        public EmojiLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Any emoji anywhere in the inserted text rejects the whole insertion and shows a
            // toast.
            if (emoji.matcher(source).find()) {
                ToastUtils.showToast(getApplication(), "姓名不支持表情，请重新输入");
                return "";
            }

            int destCount = 0;
            int index = 0;
            // Counts the existing text, less the part being replaced (dstart to dend), stopping as
            // soon as the total passes maxLength.
            while (destCount <= maxLength && index < dest.length()){
                char c = dest.charAt(index++);
                // index has already been incremented, so this skips the character at index-1
                // whenever it lies in the replaced range [dstart, dend).
                if (index > dstart && index <= dend) {
                    continue;
                }
                if (c < 128) {
                    destCount = destCount + 1;
                } else {
                    destCount = destCount + 2;
                }
            }
            if (destCount > maxLength) {
                return dest.subSequence(0, index - 1);
            }

            // The inserted text is counted on top of the existing text. With a limit of 20 and 18
            // units already used, typing two Chinese characters reaches 20 after the first and 22
            // after the second, so only the first is kept.
            index = 0;
            int sourceCount = destCount;
            while (sourceCount <= maxLength && index < source.length()){
                char c = source.charAt(index++);
                if (c < 128) {
                    sourceCount = sourceCount + 1;
                } else {
                    sourceCount = sourceCount + 2;
                }
            }
            if (sourceCount > maxLength) {
                // index has moved one past the character that overflowed, so index-1 keeps only
                // the characters that fit.
                return source.subSequence(0, index - 1);
            } else {
                return source.subSequence(0, index);
            }
        }
    }

    class MainHandler extends Handler {
        final WeakReference<PersonalCenterEditProfileActivity> weakReference;

        public MainHandler(PersonalCenterEditProfileActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PersonalCenterEditProfileActivity activity = weakReference.get();
            // If the activity has already been collected, the message is dropped.
            if (activity == null) return;
            switch (msg.what) {
                case 1: // 解析省市数据
                    if (activity.thread == null) {
                        // The runnable gets this handler, not the activity.
                        activity.thread = new Thread(new LoadRegionDataRunnable(this));
                        activity.thread.start();
                    }
                    break;
                case 2: //加载省市信息，填充内容
                    activity.isLoaded = true;

                    // A missing user detail is requested again; otherwise the user is redisplayed
                    // now that formatArea can find area names.
                    if (activity.userInfo == null) activity.requestData(1);
                    else {
                        activity.userInfo.setPin(activity.userRepository.getUserId());
                        activity.displayUserInfo(activity.userInfo);
                    }
                    break;
            }
        }
    }


}
