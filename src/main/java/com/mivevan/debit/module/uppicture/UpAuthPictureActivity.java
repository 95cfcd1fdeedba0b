/*
 * Lets the user attach photos to the current order's attachment slots and then submit them.
 * onCreate binds a grid to fileBeans and asks the server for the slots, which onResponse loads.
 * Tapping a slot stores its index in pos and opens a choice dialog. The chosen camera or gallery
 * path checks permissions, launches the picker, and onActivityResult hands the decoded image to
 * uploadFile, whose callback writes the returned URL into the slot at pos. The submit button
 * checks the slots' paths and then posts the submission.
 */
package com.mivevan.debit.module.uppicture;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.bean.OrderAuthItemConfigDto;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.PhotoUtils;
import com.mivevan.debit.widget.CommonGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class UpAuthPictureActivity extends BaseActivity {
    /**
     * Results and permission callbacks switch on these codes, so each must stay distinct within
     * its group.
     */
    private static final int CODE_GALLERY_REQUEST = 10;
    private static final int CODE_CAMERA_REQUEST = 11;
    private static final int CODE_RESULT_REQUEST = 12;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x0d;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x0e;

    /**
     * Refilled in place by onResponse and never reassigned, since the adapter was built with this
     * instance.
     */
    private List<CertificateFileBean> fileBeans = new ArrayList<>();
    private UpPictureAdapter adapter;
    /**
     * Read again when an upload response arrives, so the URL lands in whichever slot was tapped
     * last.
     */
    private int pos;
    /**
     * onDialogClick matches the clicked text against entries 0 and 1, so their order matters; the
     * third entry matches no branch.
     */
    private String[] dialogItems = new String[]{"打开相机", "打开相册", "取消"};

    private OrderAuthItemConfigDto itemConfigDto;
    /**
     * File URI before Android N, FileProvider content URI from N on; passed to the camera as the
     * output target.
     */
    private Uri imageUri;
    /**
     * localPath and photoFile name the same file. The camera writes through photoFile and the
     * result is decoded from localPath, so both must change together. Each capture overwrites the
     * last photo.
     */
    private String localPath = Environment.getExternalStorageDirectory().getPath() + "/com.mivevan.debit/picture/photo.jpg";
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/com.mivevan.debit/picture/photo.jpg");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_auth_picture);
        initActionBar();
        setTitle(getString(R.string.string_title_up_auth_picture));

        itemConfigDto = (OrderAuthItemConfigDto) getIntent().getSerializableExtra("ItemConfig");

        CommonGridView gridView = (CommonGridView) findViewById(R.id.gridView);
        adapter = new UpPictureAdapter(this, fileBeans);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before the dialog because every later step, through the upload callback,
                // finds the slot only through pos.
                pos = position;
                showDialogArray(dialogItems);
            }
        });
        findViewById(R.id.activity_identity_auth_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A slot with isShow "2" and no path stops at once with its description in the
                // toast; otherwise at least one path is needed. Example: slots required-empty and
                // optional-filled stop on the first; two empty optional slots give the
                // add-attachment toast.
                boolean isFileEmpty = true;
                for (int i = 0; i < fileBeans.size(); i++) {
                    //如果必须 附件，则判断路径是否为空
                    if (TextUtils.equals(fileBeans.get(i).getIsShow(), "2")) {
                        if (TextUtils.isEmpty(fileBeans.get(i).getAdjunctPath())) {
                            showToast(fileBeans.get(i).getDescribe() + "附件未上传");
                            return;
                        }
                    }
                    //判断附件是否全为空
                    if (!TextUtils.isEmpty(fileBeans.get(i).getAdjunctPath())) {
                        isFileEmpty = false;
                    }
                }
                if (isFileEmpty) {
                    showToast("请添加附件后再提交");
                    return;
                }
                submitAdjunct();
            }
        });
        getUpPictureInfo();
    }

    @Override
    protected void onClickLeft() {
        // Asks for confirmation; onDialogClick finishes only if the clicked text equals "确定".
        showDialogMulti(getString(R.string.string_tip), getString(R.string.string_tip_content), getString(R.string.string_sure), getString(R.string.string_cancel));
    }

    private void getUpPictureInfo() {
        // Ids come from the shared cache; the reply arrives in onResponse under
        // GET_CERTIFICATE_FILE.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        map.put("productId", CacheManager.getCache().getCurrentOrderProductId());
        onPostHttp(HttpConstants.RequestCode.GET_CERTIFICATE_FILE, map);
    }


    @Override
    protected void onDialogClick(String clickString) {
        // Dispatch is by the visible text of the clicked item, for both the picker dialog and the
        // back confirmation.
        super.onDialogClick(clickString);
        if (TextUtils.equals(clickString, dialogItems[0])) {
            autoObtainCameraPermission();
        } else if (TextUtils.equals(clickString, dialogItems[1])) {
            autoObtainStoragePermission();
        } else if (TextUtils.equals("确定", clickString)) {
            finish();
        }
    }

    @Override
    public <T> void onResponse(int requestCode, T result) {
        super.onResponse(requestCode, result);
        switch (requestCode) {
            case HttpConstants.RequestCode.GET_CERTIFICATE_FILE:
                try {
                    // The result is cast to String and must be a JSON array; if it fails to parse,
                    // the exception comes before clear(), so the old slots stay.
                    JSONArray jsonArray = new JSONArray((String) result);
                    fileBeans.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CertificateFileBean fileBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), CertificateFileBean.class);
                        if (!TextUtils.equals(fileBean.getIsShow(), "0")) {
                            fileBeans.add(fileBean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 申请相机权限
     */
    private void autoObtainCameraPermission() {
        // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE; if either is missing,
        // EasyPermissions asks and the flow continues in onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //有权限，调用照相机
            if (hasSdcard()) {
                // The camera app writes to photoFile, so its folder must exist first.
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }
                imageUri = Uri.fromFile(photoFile);
                //通过FileProvider创建一个content类型的Uri，进行封装
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, "com.mivevan.debit", photoFile);
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                showToast("设备没有SD卡！");
            }
        } else {
            EasyPermissions.requestPermissions(this, "请同意相机拍照和存储权限，否则无法调用相机拍照", CAMERA_PERMISSIONS_REQUEST_CODE,
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // A partial grant also arrives here; the camera waits for both permissions, and
                // onPermissionsDenied reports the missing one.
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    break;
                }
                // Same launch steps as autoObtainCameraPermission; a change to one must be
                // mirrored in the other.
                if (hasSdcard()) {
                    if (!photoFile.getParentFile().exists()) {
                        photoFile.getParentFile().mkdirs();
                    }
                    imageUri = Uri.fromFile(photoFile);
                    //通过FileProvider创建一个content类型的Uri，进行封装
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, "com.mivevan.debit", photoFile);
                    }
                    PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                } else {
                    showToast("设备没有SD卡！");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                showToast("请允许打开相机！！");
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                showToast("请允许读写权限！！");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored and the slot keeps its current path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        // The gallery URI is resolved to a file path, decoded with the same 480,
                        // 720 arguments as the camera branch, and encoded as text for upload.
                        String path = PhotoUtils.getPath(this, data.getData());
                        Bitmap bitmap = PhotoUtils.decodeSampledBitmapFromFd(path, 480, 720);
                        uploadFile(PhotoUtils.BitmapToString(bitmap));
                    } else {
                        showToast("设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    // The camera wrote to photoFile; localPath names the same file, so the latest
                    // capture is read back.
                    Bitmap photo = PhotoUtils.decodeSampledBitmapFromFd(localPath, 480, 720);
                    uploadFile(PhotoUtils.BitmapToString(photo));
                    break;

                default:
                    break;
            }
        }
    }

    private void uploadFile(String picture) {
        FileUploadRequest request = new FileUploadRequest();
        request.setAdjunctUpload_image_path(picture);
        request.setOrderId(CacheManager.getCache().getCurrentOrderId());
        // The slot name ties the upload to the tapped slot; this throws if pos is outside the
        // current list.
        request.setAdjunctName(fileBeans.get(pos).getAdjunctName());

        JSONObject jsonObject = null;
        // If the text does not parse, the exception is swallowed and nothing is sent, with no
        // dialog or message.
        try {
            jsonObject = new JSONObject(request.toString());
        } catch (Exception e) {
        }
        if (jsonObject != null) {
            showLoadingDialog();
            HttpUtils.postAsyncWithParamJson(HttpConstants.URL_ADJUNCT_UPLOAD, jsonObject, new OkhttpCallback() {
                @Override
                public void onResponse(String result) {
                    // optString gives "" when "url" is absent, and a parse error leaves null;
                    // either way the failure toast shows, and the slot's earlier path is
                    // overwritten.
                    String path = null;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        path = jsonObject.optString("url");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fileBeans.get(pos).setAdjunctPath(path);
                    adapter.notifyDataSetChanged();
                    dismissLoadingDialog();
                    showToast(TextUtils.isEmpty(path) ? "图片上传失败，请重试" : "图片提交成功");
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    super.onFailure(errorCode, errorMsg);
                    // A transport failure only closes the dialog; the slot keeps its previous
                    // path.
                    dismissLoadingDialog();
                }
            });
        }
    }

    private void submitAdjunct() {
        // Only the channel, product and order ids are sent; the images were already posted one by
        // one under the same order id.
        FileAuthSubmitRequest request = new FileAuthSubmitRequest();
        request.setAuthChannel("1");
        request.setProductId(CacheManager.getCache().getCurrentOrderProductId());
        request.setOrderId(CacheManager.getCache().getCurrentOrderId());

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(request.toString());
        } catch (Exception e) {
        }
        if (jsonObject != null) {
            showLoadingDialog();
            HttpUtils.postAsyncWithParamJson(HttpConstants.URL_ADJUNCT_SUBMIT, jsonObject, new OkhttpCallback() {
                @Override
                public void onResponse(String result) {

                    // Any response body counts as success: it is not read, and the activity
                    // closes.
                    dismissLoadingDialog();
                    showToast("认证提交成功");
                    finish();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    super.onFailure(errorCode, errorMsg);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * 申请相册权限
     */
    private void autoObtainStoragePermission() {
        // The gallery needs only read storage, checked here through ContextCompat rather than
        // EasyPermissions.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Only the mounted state counts; a read-only mount returns false.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
}
