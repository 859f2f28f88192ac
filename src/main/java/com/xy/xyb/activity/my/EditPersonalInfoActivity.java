/*
 * Lets the signed-in user view and edit profile fields (name, avatar, gender, grade, birthday,
 * province/city, specialty) and send them to the server through UserInfoManage. onCreate runs
 * initViews, initUserInfoManage and initData in that order: the name watcher must exist before
 * fillViews uses it, and the manager must exist before the first request. One shared callback
 * handles every request by its request code: 1020 loads the profile and fills the views, 1025
 * receives the uploaded avatar path, and 1021/1022 close the screen after a save. Picker dialogs
 * write changes into editedUserInfo and enable the title-bar save button, whose enabled state
 * doubles as the unsaved-changes flag checked on back press.
 */
package com.xy.xyb.activity.my;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.ui.ExtButton;
import com.xy.ui.ExtProgressDialog;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.PathUtils;
import com.xy.utils.StringUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.ThreadPoolUtils;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.other.CropImageActivity;
import com.xy.xyb.activity.other.PermissionsActivity;
import com.xy.xyb.activity.other.PhotoPickerActivity;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.db.xueyi_address.DbAddressOperate;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.UserInfoManage;
import com.xy.xyb.model.myInfos.AddressModel;
import com.xy.xyb.model.myInfos.UserInfoModel;
import com.xy.xyb.model.other.SpecialtyModel;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.view.AddressDialog;
import com.xy.xyb.view.SpecialtySelectDialog;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import butterknife.BindView;

/**
 * 编辑个人信息界面
 */
public class EditPersonalInfoActivity extends BaseActivity
{
    //请求个人信息时使用的用户标识
    private String cachedUserId;
    //返回的用户信息
    private UserInfoModel userInfo;
    //编辑后的用户信息
    private UserInfoModel editedUserInfo = new UserInfoModel();
    //头像图片文件
    private File headImageFile;
    //选中的省和市信息
    private AddressModel selectedAddress;
    /**
     * Created once in initUserInfoManage; loading, saving and avatar upload all go through it and
     * report back to httpCallback.
     */
    private UserInfoManage userInfoManage;
    //进度条
    private ExtProgressDialog progressDialog;
    //修改姓名输入框监听器
    private MyTextWatcher nameTextWatcher;
    // 保存按钮是否可以点击的状态
    private boolean saveEnabledState;
    //标题控件
    @BindView(R.id.ibtn_title_bar_left)
    ImageButton ibtnTitleBarLeft;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.btn_title_bar_right)
    ExtButton btnTitleBarRight;
    //页面控件
    @BindView(R.id.et_personal_name)
    EditText etPersonalName;
    @BindView(R.id.tv_personal_info_grade)
    TextView tvPersonalInfoGrade;
    @BindView(R.id.tv_personal_info_user_type)
    TextView tvPersonalInfoUserType;
    @BindView(R.id.tv_personal_info_gender)
    TextView tvPersonalInfoGender;
    @BindView(R.id.tv_personal_info_birthday)
    TextView tvPersonalInfoBirthday;
    @BindView(R.id.tv_personal_info_my_address)
    TextView tvPersonalInfoMyAddress;
    @BindView(R.id.tv_personal_info_speciality)
    TextView tvPersonalInfoSpeciality;
    @BindView(R.id.riv_personal_info_head)
    RoundImageView ivPersonalInfoHead;
    /**
     * Grade row, which fillViews shows only for user type 1.
     */
    @BindView(R.id.ll_personal_info_grade)
    LinearLayout llPersonalInfoGrade;
    //有特殊情况时显示的布局
    @BindView(R.id.ll_list_loading)
    LinearLayout llListLoading;
    @BindView(R.id.tv_get_list_info_hint)
    TextView tvGetListInfoHint;
    /**
     * Main content, hidden while the 1020 profile request is pending and shown again by both the
     * success and the failure path of the callback.
     */
    @BindView(R.id.ll_show_layout)
    LinearLayout llShowLayout;

    /**
     * Built once and reused; the request code passed with each UserInfoManage call comes back as
     * requestCode, so one switch routes every reply.
     */
    private OnHttpRequestCallback httpCallback;

    /**
     * 初始化用户信息对象
     */
    private void initUserInfoManage()
    {
        // The null checks make repeated calls reuse the same callback and manager, while
        // setCallback is still run each time.
        if (httpCallback == null)
        {
            httpCallback = new OnHttpRequestCallback()
            {
                //请求成功
                @Override
                public void onSuccess(int requestCode, Object message)
                {
                    // Success and failure both clear the shared progress dialog and the loading
                    // view first, so the content layout becomes visible again whichever request
                    // ended.
                    SysAlertDialog.dismissProgressDialog();
                    //隐藏加载视图
                    llListLoading.setVisibility(View.GONE);
                    llShowLayout.setVisibility(View.VISIBLE);
                    switch (requestCode)
                    {
                        //上传头像
                        case 1025:
                            // The upload dialog is completed and released on the UI thread;
                            // clearing the field lets uploadHeadImage create a new one for the
                            // next upload.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (progressDialog != null)
                                    {
                                        progressDialog.setMaxProgress(100);
                                        progressDialog.setCurrentProgress(100);
                                        progressDialog.setProgressMessage("上传完成");
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });
                            // For 1025 the message is the path of the new avatar; an empty string
                            // counts as failure and returns before anything is saved.
                            String headPath = message.toString();
                            //上传头像成功
                            if (TextUtils.isEmpty(headPath))
                            {
                                showAlert("修改用户头像失败");
                                return;
                            }
                            //保存头像更新之后的数据
                            editedUserInfo.setHeadImagePath(headPath);
                            // The new avatar path is written into the local user record right
                            // away, without waiting for the save button.
                            UserUtils.getInstance().saveUserInfo(EditPersonalInfoActivity.this, editedUserInfo);
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    GlideApp.with(EditPersonalInfoActivity.this)
                                            .load(editedUserInfo.getHeadImagePath())
                                            .error(R.mipmap.xy_default_head_red)
                                            .placeholder(R.mipmap.xy_default_head_red)
                                            .into(ivPersonalInfoHead);
                                }
                            });
                            break;
                        //获取用户信息
                        case 1020:
                            //设置用户信息到界面
                            userInfo = (UserInfoModel) message;
                            // From here both fields refer to the same object, so values written to
                            // editedUserInfo are also read through userInfo, including by the
                            // compare-before-enable checks in the gender and grade dialogs.
                            editedUserInfo = userInfo;
                            // fillViews reads userInfo, so it must run after the assignment above.
                            fillViews();
                            break;
                        //修改用户信息
                        case 1021:
                        // Both save codes end the same way: the edited model becomes the local
                        // record, the server message is shown and the screen closes.
                        case 1022:
                            //保存用户信息
                            UserUtils.getInstance().saveUserInfo(EditPersonalInfoActivity.this, editedUserInfo);
                            showAlert(message.toString());
                            finish();
                            break;
                        default:

                            break;
                    }
                }

                //请求失败
                @Override
                public void onFailure(int requestCode, Object message)
                {
                    // On failure the upload dialog shows a failure note before it is dismissed and
                    // released, the same as on success.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (progressDialog != null)
                            {
                                progressDialog.setProgressMessage("上传失败");
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                    SysAlertDialog.dismissProgressDialog();
                    //隐藏加载视图
                    llListLoading.setVisibility(View.GONE);
                    llShowLayout.setVisibility(View.VISIBLE);
                    showAlert(message.toString());
                    //如果是在修改用户信息时失败，则关闭界面
                    switch (requestCode)
                    {
                        // A failed save closes the screen just like a successful one; a failed
                        // load (1020) or upload (1025) leaves it open after the alert.
                        case 1021:
                        case 1022:
                            finish();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onSuccessCode(int requestCode, final int progress)
                {
                    // Called repeatedly during the upload; for example progress 40 moves the bar
                    // to 40 of the maximum of 100 set in uploadHeadImage and shows 已上传：40%.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (progressDialog != null)
                            {
                                progressDialog.setCurrentProgress(progress);
                                progressDialog.setProgressMessage("已上传：" + progress + "%");
                            }
                        }
                    });
                }
            };
        }

        if (userInfoManage == null)
        {
            userInfoManage = new UserInfoManage();
        }
        userInfoManage.setCallback(this, httpCallback);
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        // Shows the loading include before any data is ready.
        findViewById(R.id.i_personal_info_loading).setVisibility(View.VISIBLE);
        tvTitleName.setText("个人信息");
        btnTitleBarRight.setText("完成");
        // Save starts disabled and becomes enabled only through edits.
        btnTitleBarRight.setEnabled(false);
        btnTitleBarRight.setVisibility(View.VISIBLE);
        // The watcher must exist before fillViews calls setBaseline on it.
        nameTextWatcher = new MyTextWatcher();
        etPersonalName.addTextChangedListener(nameTextWatcher);
    }

    /**
     * 根据用户个人信息设置相应的界面元素值
     */
    private void fillViews()
    {
        // The grade row is hidden by default; a grade of 0 shows empty text, and any other grade
        // is passed as the argument to getGradeNames().get.
        llPersonalInfoGrade.setVisibility(View.GONE);
        //如果用户是学生
        if (userInfo.getUserType() == 1)
        {
            llPersonalInfoGrade.setVisibility(View.VISIBLE);
            tvPersonalInfoGrade.setText(userInfo.getGrade() != 0 ? UserUtils.getInstance().getGradeNames().get(userInfo.getGrade()) : "");
        }
        //设置角色类型名称
        tvPersonalInfoUserType.setText(userInfo.getUserTypeName());
        if (!TextUtils.isEmpty(userInfo.getHeadImagePath()))
        {
            //设置用户头像
            GlideApp.with(this).load(userInfo.getHeadImagePath()).error(R.mipmap.xy_default_head_red)
                    .placeholder(R.mipmap.xy_default_head_red).into(ivPersonalInfoHead);
        }
        else
        {
            ivPersonalInfoHead.setImageResource(R.mipmap.xy_default_head_red);
        }
        //设置用户姓名
        if (!TextUtils.isEmpty(userInfo.getName()))
        {
            String name = userInfo.getName();
            //原始姓名大于15个字符则截取前15个字符
            if (name.length() > 15)
            {
                // For example a 20-character name keeps its first 15 characters; the 12-unit
                // display-length limit applies only while editing and on save.
                name = name.substring(0, 15);
            }
            // The baseline is set before setText so the watcher triggered by setText sees
            // unchanged text and leaves save at saveEnabledState instead of enabling it.
            nameTextWatcher.setBaseline(name, etPersonalName.getId());
            etPersonalName.setText(name);
        }
        //设置性别名称
        tvPersonalInfoGender.setText(userInfo.getSex() == 0 ? "" : userInfo.getSex() != 2 ? "男" : "女");

        //设置生日
        tvPersonalInfoBirthday.setText(userInfo.getBirthday());

        //设置地址名称
        int provinceId = userInfo.getPromaryId();
        // Looks up the stored province and city in the local address database; when nothing is
        // found, the default from initData stays as the picker's starting selection and the
        // address text is left unchanged.
        AddressModel address = DbAddressOperate.getInstance().getCityDetail(provinceId, userInfo.getCityId());
        if (address != null)
        {
            tvPersonalInfoMyAddress.setText(address.getProvinceName() + "/" + address.getCityName());
            selectedAddress = address;
        }

        //设置专业
        if (!TextUtils.isEmpty(userInfo.getSubjectId()))
        {
            // subjectId is a string of one-digit specialty ids (UserInfoManage reads it so); the
            // first one is shown, as the specialty dialog keeps only the first one chosen.
            Integer specialtyId = Integer.parseInt(userInfo.getSubjectId().substring(0, 1));
            // The looked-up specialty entry has to exist in the map, since getName is called on it
            // directly.
            String specialtyName = UserUtils.getInstance().getSpecialtyMap().get(specialtyId).getName();
            tvPersonalInfoSpeciality.setText(specialtyName);
        }
        else
        {
            // An empty subject id clears the specialty text.
            tvPersonalInfoSpeciality.setText("");
        }
    }

    /**
     * 显示选择地址的对话框(地址控件)
     */
    private void showAddressPicker()
    {
        // The dialog opens on selectedAddress, so it starts at the last choice, the stored
        // address, or the default from initData.
        AddressDialog.showAddressDialog(this, "选择地址", selectedAddress, "确定", new AddressDialog.OnAddressClickListener()
        {
            @Override
            public void onAddressSelected(DialogInterface dialog, AddressModel address)
            {
                tvPersonalInfoMyAddress.setText(String.valueOf(address.getProvinceName() + "/" + address.getCityName()));
                //当前选中的地址信息
                selectedAddress = address;
                // The ids go into editedUserInfo while the text and selectedAddress are updated
                // together, so reopening the picker shows the same choice; any confirmed choice
                // enables save, even one equal to the stored address.
                editedUserInfo.setPromaryId(address.getProvinceId());
                editedUserInfo.setCityId(address.getCityId());
                btnTitleBarRight.setEnabled(true);
            }
        }, "取消", null, 1);
    }

    /**
     * 显示性别 选择对话框
     */
    private void showGenderDialog()
    {
        SysAlertDialog.showListDialog(this, "选择性别", new String[]{"男", "女"}, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The list position maps to the stored sex code: position 0 gives 1 and 男, any
                // other gives 2 and 女, matching how fillViews reads the code.
                int selectedGender = 0;
                if (which == 0)
                {
                    selectedGender = 1;
                    tvPersonalInfoGender.setText("男");
                }
                else
                {
                    selectedGender = 2;
                    tvPersonalInfoGender.setText("女");
                }
                //只有改变才进行后面的操作
                if (selectedGender == userInfo.getSex())
                {
                    // Choosing the current value only updates the label; for example a user with
                    // sex 2 choosing 女 leaves save as it was.
                    return;
                }
                editedUserInfo.setSex(selectedGender);
                btnTitleBarRight.setEnabled(true);
            }
        });
    }

    /**
     * 显示年级 选择对话框
     */
    private void showGradeDialog()
    {
        SysAlertDialog.showListDialog(this, "选择年级", new String[]{"高一", "高二", "高三"}, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                int selectedGrade = 0;
                // Positions 0, 1 and 2 map to grades 10, 11 and 12; any other position leaves the
                // grade at 0.
                switch (which)
                {
                    case 0:
                        selectedGrade = 10;
                        tvPersonalInfoGrade.setText("高一");
                        break;
                    case 1:
                        selectedGrade = 11;
                        tvPersonalInfoGrade.setText("高二");
                        break;
                    case 2:
                        selectedGrade = 12;
                        tvPersonalInfoGrade.setText("高三");
                        break;
                    default:

                        break;
                }
                //只有改变才进行后面的操作
                if (selectedGrade == userInfo.getGrade())
                {
                    // For example a grade-11 user choosing 高二 returns here, so save stays as it
                    // was.
                    return;
                }
                editedUserInfo.setGrade(selectedGrade);
                btnTitleBarRight.setEnabled(true);
            }
        });
    }

    /**
     * 显示专业选择对话框
     */
    private void showSpecialtyDialog()
    {
        // Marks as selected each specialty whose id, as a string, equals the stored subjectId
        // exactly, so the dialog opens with the current choice ticked.
        ArrayList<SpecialtyModel> specialtyList = SpecialtyModel.getAllSpecialties();
        for (int i = 0; i < specialtyList.size(); i++)
        {
            if (userInfo.getSubjectId().equals(specialtyList.get(i).getId() + ""))
            {
                specialtyList.get(i).setSelected(true);
            }
            else
            {
                specialtyList.get(i).setSelected(false);
            }

        }
        // Only confirmed choices reach the listener; cancelling changes nothing.
        SpecialtySelectDialog.showSpecialtySelectDialog(this, "专业选择", specialtyList, "确定", new SpecialtySelectDialog.OnSpecialtyClickListener()
        {
            @Override
            public void onSpecialtyClick(DialogInterface dialog, int which, ArrayList<SpecialtyModel> selectedList)
            {
                //只取第一个选中的专业
                userInfo.setSubjectId(String.valueOf(selectedList.get(0).getId()));
                // The first selected id is also written to userInfo above, so the next opening of
                // this dialog ticks it.
                editedUserInfo.setSubjectId(String.valueOf(selectedList.get(0).getId()));
                btnTitleBarRight.setEnabled(true);
                //设置已选择专业的名称
                String specialtyNames = selectedList.get(0).getName();
                tvPersonalInfoSpeciality.setText(specialtyNames);
            }
        }, "取消", null, true);
    }

    /**
     * 上传图片
     */
    private void uploadHeadImage()
    {
        // One progress dialog is reused; cancelling it only dismisses it and clears the field, and
        // later callbacks skip their dialog updates while the field is null.
        if (progressDialog == null)
        {
            progressDialog = SysAlertDialog.createProgressDialog(this, "正在上传图片,请稍等...",
                    false, true, new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            if (progressDialog != null)
                            {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Max 100 and current 0 reset the bar for each upload; onSuccessCode then moves it in
        // percent.
        progressDialog.setMaxProgress(100);
        progressDialog.setCurrentProgress(0);
        // The upload runs on a pool thread, and its result and progress arrive through
        // httpCallback with request code 1025.
        ThreadPoolUtils.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Uploads the cropped file that CropImageActivity wrote to headImageFile.
                userInfoManage.uploadImage(1025, headImageFile.getAbsolutePath());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK is ignored for every request code, including a refused
        // permission screen.
        if (resultCode != RESULT_OK)
        {
            return;
        }

        switch (requestCode)
        {
            //选择图片返回
            case 104:
                // Only the first picked path is used; it is cropped to 500x500 into headImageFile,
                // and the crop returns with code 106.
                ArrayList<String> imgsPath = data.getStringArrayListExtra("selected_media_list");
                if (imgsPath != null && imgsPath.size() > 0)
                {
                    String imagePath = imgsPath.get(0);
                    if (!TextUtils.isEmpty(imagePath))
                    {
                        //启动裁剪头像界面
                        startCrop(imagePath, headImageFile.getAbsolutePath(), 500, 500, 106);
                    }
                }
                break;
            //权限申请返回
            case 101:
                // Code 101 comes back from PermissionsActivity; a RESULT_OK there goes straight on
                // to the picker.
                openPhotoPicker();
                break;
            //裁剪头像返回
            case 106:
                // The crop counts as done only if it created headImageFile; otherwise an alert is
                // shown and nothing is uploaded.
                if (!headImageFile.exists())
                {
                    showAlert("图片路径不存在");
                    return;
                }
                //上传图片
                uploadHeadImage();
                break;
            default:

                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        //如果当前保存按钮可以点击则说明数据被修改了
        if (btnTitleBarRight.isEnabled())
        {
            // With save enabled, back asks first: continuing keeps the screen open, and giving up
            // finishes without saving; with save disabled, back behaves as usual.
            SysAlertDialog.showAlertDialog(this, "温馨提示", "是否放弃对个人信息的修改？",
                    "继续编辑", null, "放弃", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    });

            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pageTag = "个人信息编辑";
        setContentView(R.layout.activity_edit_personal_info);
        // The order matters: initViews creates the name watcher used by fillViews,
        // initUserInfoManage creates the manager that initData calls, and initData may call
        // fillViews directly.
        initViews();
        initUserInfoManage();
        initData();
    }

    /**
     * Click handler shared by the rows and the save button, matched by view id; after the switch
     * it stores the save button state in saveEnabledState, which the name watcher falls back to.
     */
    public void onViewClicked(View view)
    {
        final int id = view.getId();
        // For any click other than the avatar row, save is enabled here whenever the left title
        // button is disabled; otherwise each dialog enables save itself once a change is
        // confirmed.
        if ((id != R.id.ll_personal_info_head) && (!ibtnTitleBarLeft.isEnabled()))
        {
            btnTitleBarRight.setEnabled(true);
        }
        switch (id)
        {
            //设置头像
            case R.id.ll_personal_info_head:
                // Camera and storage permissions are checked before the photo picker opens; the
                // avatar path then runs picker (104), crop (106) and upload (1025).
                checkPermissionsAndPickPhoto(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.ll_personal_info_gender:
                showGenderDialog();
                break;
            case R.id.ll_personal_info_grade:
                showGradeDialog();
                break;
            case R.id.ll_personal_info_my_address:
                showAddressPicker();
                break;
            case R.id.ll_personal_info_birthday:
                // The birthday text currently shown becomes the dialog's starting value.
                showBirthdayPicker(getTextValue(tvPersonalInfoBirthday));
                break;
            case R.id.ll_personal_info_speciality:
                showSpecialtyDialog();
                break;
            case R.id.btn_title_bar_right:
                saveUserInfo();
                break;
            default:

                break;
        }
        // 保存按钮是否可以点击的状态
        saveEnabledState = btnTitleBarRight.isEnabled();
    }

    /**
     * 打开设置用户头像的图片选择界面
     */
    private void openPhotoPicker()
    {
        // Asks the picker to show the camera entry with select_mode 0; the result arrives as code
        // 104 carrying the selected_media_list extra read in onActivityResult.
        Intent intent = new Intent(EditPersonalInfoActivity.this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        startActivityForResult(intent, 104);
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        // A new random file name in the cache directory for each screen instance; the crop step
        // writes here and the upload reads from here.
        headImageFile = new File(PathUtils.getInstance().getCachePath(), UUID.randomUUID().toString() + "_user_head.jpg");
        userInfo = new UserInfoModel();
        // Default address used as the picker's starting point when no stored city is found.
        selectedAddress = new AddressModel();
        selectedAddress.setProvinceId(1);
        selectedAddress.setProvinceName("北京市");
        selectedAddress.setCityId(395);
        selectedAddress.setCityName("朝阳区");
        // The locally saved record is loaded as it is. Without a token, it is what fillViews
        // shows.
        userInfo = UserUtils.getInstance().loadUserInfo(EditPersonalInfoActivity.this);

        // With a token, the profile is fetched with request 1020 and fillViews runs in the
        // callback; without one, the local record is shown at once.
        cachedUserId = UserUtils.getInstance().getUserToken();
        if (!TextUtils.isEmpty(cachedUserId))
        {
            // 显示加载视图
            llListLoading.setVisibility(View.VISIBLE);
            llShowLayout.setVisibility(View.GONE);
            // 获取请求个人信息数据
            userInfoManage.getUserInfo2(1020, cachedUserId);
        }
        else
        {
            //初始化界面
            fillViews();
        }
        //更改按钮不可点击
        btnTitleBarRight.setEnabled(false);
    }

    /**
     * 保存编辑信息
     */
    public void saveUserInfo()
    {
        // A disabled save button means nothing was changed, so the call returns without doing
        // anything.
        if (!btnTitleBarRight.isEnabled())
        {
            return;
        }
        // collectUserInfo checks the name; a null result means the alert is already shown and
        // nothing is sent.
        if (collectUserInfo() == null)
        {
            return;
        }
        SysAlertDialog.showProgress(this, "正在修改中，请稍后...");
        // collectUserInfo runs again here to supply the model and writes the same name again; user
        // type 1 saves with code 1021 and every other type with 1022, and both are handled alike
        // in the callback.
        userInfoManage.setUserInfo2((userInfo.getUserType() == 1) ? 1021 : 1022, collectUserInfo());
    }

    /**
     * 收集用户信息
     */
    public UserInfoModel collectUserInfo()
    {
        // The name is measured with Utils.getDisplayLength, not by character count, against the
        // same limit of 12 that the watcher enforces while typing.
        if (Utils.getDisplayLength(etPersonalName.getText().toString()) > 12)
        {
            showAlert("用户名称字数超出限制");
            etPersonalName.requestFocus();
            return null;
        }
        //保存所有修改的信息
        editedUserInfo.setName(etPersonalName.getText().toString());
        // Returns the editedUserInfo field itself, the same object saveUserInfo sends and the
        // callback saves.
        return editedUserInfo;
    }

    /**
     * 设置用户头像拍照或从图库选择
     *
     * @param permissions 请求权限数组
     */
    private void checkPermissionsAndPickPhoto(String... permissions)
    {
        // If AndPermission reports the permissions as granted the picker opens now; otherwise
        // PermissionsActivity receives the array and its result returns as code 101.
        if (AndPermission.hasPermission(EditPersonalInfoActivity.this, permissions))
        {
            openPhotoPicker();
        }
        else
        {
            Intent intent = new Intent(EditPersonalInfoActivity.this,
                    PermissionsActivity.class);
            intent.putExtra("permissionsArray", permissions);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * 显示设置生日弹框
     *
     * @param dateTime 设置日期
     */
    private void showBirthdayPicker(String dateTime)
    {
        SysAlertDialog.showDateTimeDialog(EditPersonalInfoActivity.this, "选择出生日", dateTime, "确定", new SysAlertDialog.OnDateTimeClickListener()
        {
            @Override
            public void onDateTimeClick(DialogInterface dialog, int which, String dateTime)
            {
                // An empty result from DateTimeUtils.getAge drops the choice after the alert,
                // leaving the shown birthday and the save button unchanged.
                if (TextUtils.isEmpty(DateTimeUtils.getAge(dateTime)))
                {
                    showAlert("超出当前时间，请重新设置");
                    return;
                }
                tvPersonalInfoBirthday.setText(dateTime);
                editedUserInfo.setBirthday(dateTime);
                btnTitleBarRight.setEnabled(true);
            }
        }, "取消", null, true, false);
    }

    /**
     * 图片剪切
     *
     * @param fromPath    来源图片路径
     * @param targetPath  生成图片路径
     * @param outputX     输出图片宽度
     * @param outputY     输出图片高度
     * @param requestCode 返回请求值
     */
    public void startCrop(String fromPath, String targetPath, int outputX, int outputY, int requestCode)
    {
        // Paths and output size go in as extras, and the crop result comes back to
        // onActivityResult under requestCode.
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("imagePath", fromPath);
        intent.putExtra("savePath", targetPath);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        startActivityForResult(intent, requestCode);
    }

    /**
     * EditText 文本编辑器监听
     */
    class MyTextWatcher implements TextWatcher
    {
        // 监听器关联的控件id
        private int watchedViewId;
        // 原始数据
        private String originalText = "";

        /**
         * 设置比较用源数据
         *
         * @param text   原始文本
         * @param viewId 控件id
         */
        public void setBaseline(String text, int viewId)
        {
            // Only non-empty text replaces the baseline, so an empty argument keeps the previous
            // one, which starts as an empty string.
            watchedViewId = viewId;
            if (!TextUtils.isEmpty(text))
            {
                originalText = text;
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Any difference from the baseline enables save, and returning to it restores
            // saveEnabledState, so changes made through dialogs before the last click are kept;
            // for example typing one letter and deleting it with no other change sets save back to
            // false.
            if (!originalText.equals(s.toString()))
            {
                // 姓名被修改
                btnTitleBarRight.setEnabled(true);
            }
            else
            {
                btnTitleBarRight.setEnabled(saveEnabledState);
            }
            // watchedViewId stays 0 until setBaseline runs, which fillViews does only for a
            // non-empty stored name, so the length trim below depends on that call.
            if (watchedViewId == R.id.et_personal_name)
            {
                // The selection is read before any deletion, so the trim works on the text the
                // user just typed.
                int start = etPersonalName.getSelectionStart();
                int end = etPersonalName.getSelectionEnd();
                if (Utils.getDisplayLength(etPersonalName.getText().toString()) > 12)
                {
                    SysAlertDialog.showToast(EditPersonalInfoActivity.this, "", "字数超出限制", Toast.LENGTH_SHORT);
                    // Removes the text just before the cursor, as much as the rest needs to fit.
                    // For example, with the cursor at 13 after typing one character it deletes the range 12..13.
                    if (start > 0)
                    {
                        s.delete(Utils.getFitDeleteStart(s, start, end, 12), end);
                    }
                    else
                    {
                        // No character before the cursor, so the last character is removed.
                        s.delete(s.length() - 1, s.length());
                    }
                    // Editing s inside afterTextChanged calls this watcher again, which trims
                    // further if the text still does not fit within the limit of 12.
                    etPersonalName.setTextKeepState(s);
                }
            }
        }

        /**
         * Left empty; the watcher acts only after the text has changed.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }
    }

}
